/*
 * Base page for a MultiPageAccountActivity. onAttach keeps the host activity, onCreateView
 * inflates the layout from the subclass's getLayoutId, and the page id survives recreation through
 * the saved-state bundle. Each lifecycle step is logged, and several hook names all apply the
 * current theme to the page's root view.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment 基类
 * Base fragment implementation.
 */
public class BaseFragment extends UiPage {
    /**
     * Set only in onAttach; stays null when the activity is of another type.
     */
    protected MultiPageAccountActivity host;

    /**
     * An inflation error is logged, the host is asked to finish, and null is returned so the page
     * shows no view.
     */
    private View buildContentView(LayoutInflater inflater, ViewGroup vg, int layoutId) {
        try {
            return inflater.inflate(layoutId, vg, false);
        } catch (Throwable ex) {
            PassportLog.log("buildContentView", ex.getMessage());
            host.finish();
        }
        return null;
    }

    private void attachHost() {
        FragmentActivity activity = getActivity();
        // host stays null when the activity is not a MultiPageAccountActivity.
        if (activity instanceof MultiPageAccountActivity) {
            host = (MultiPageAccountActivity) activity;
        }
    }

    /**
     * Subclass implementation should return the page layout to display.
     * @return layout id
     */
    protected int getLayoutId() {
        // Subclasses override this; the default 0 names no layout, so inflating it fails into the
        // catch in buildContentView.
        return 0;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        attachHost();
        PassportLog.log(getClass().getSimpleName(), "onAttach");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PassportLog.log(getClass().getSimpleName(), "onCreate");
        if (savedInstanceState != null) {
            // -1 marks a missing key, so a page without saved state keeps the id it was given.
            int pageId = savedInstanceState.getInt("pageId", -1);
            if (pageId != -1) {
                setPageId(pageId);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        PassportLog.log(getClass().getSimpleName(), "onCreateView");
        return buildContentView(inflater, container, getLayoutId());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Paired with the read in onCreate under the same key.
        outState.putInt("pageId", getPageId());
        PassportLog.log(getClass().getSimpleName(), "onSaveInstanceState ");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PassportLog.log(getClass().getSimpleName(), "onViewCreated");
        ThemeHelper.incrementCounter();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + getTag() + " " + hashCode() + "}";
    }

    /**
     * Called by the pages at the end of onViewCreated, under the names below: the page's colours
     * follow the current theme.
     */
    protected void onViewsReady() {
        if (getView() != null) {
            ThemeHelper.applyTheme(getView());
        }
    }

    /**
     * These four names, like onViewsReady, only apply the theme, so a page may call whichever one
     * it uses.
     */
    protected void onPageCreated() {
        onViewsReady();
    }

    protected void initPage() {
        onViewsReady();
    }

    protected void initLoginPage() {
        onViewsReady();
    }

    protected void afterViewReady() {
        onViewsReady();
    }

    protected void onUiCreated() {
        onViewsReady();
    }
}
