/*
 * Splits page start into a first start and later restarts for each created view, logging every
 * lifecycle step through the overridable logEvent hook, which does nothing by default.
 */
package com.iqiyi.feeds;

import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BasePageLifecycleFragment extends BaseFeedFragment {
    protected boolean pageStarted;

    public void logEvent(String event) {
    }

    @CallSuper
    public void onPageRestart() {
        logEvent("onPageReStart");
    }

    @CallSuper
    public void onFirstPageStart() {
        logEvent("onPageFirstStart");
    }

    /**
     * Final, so subclasses react through onFirstPageStart and onPageRestart; the first start after
     * a view is created sets pageStarted and every later start counts as a restart.
     */
    @Override
    public final void onPageStart() {
        super.onPageStart();
        logEvent("onPageStart");
        if (pageStarted) {
            onPageRestart();
        } else {
            pageStarted = true;
            onFirstPageStart();
        }
    }

    @Override
    public void onPageStop() {
        super.onPageStop();
        logEvent("onPageStop");
    }

    @CallSuper
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reset before the view is built, so a recreated view gets onFirstPageStart again.
        pageStarted = false;
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
