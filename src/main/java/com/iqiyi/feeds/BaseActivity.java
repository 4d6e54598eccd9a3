/*
 * Provides an activity base that wraps all content in a StatusBarLayout decor, which holds a
 * status bar, a toolbar, a sign overlay and an inner FrameLayout for the page content. onCreate
 * builds the status bar helper, the error overlay and the toolbar helper. The decor is built
 * lazily the first time content is set, and it needs the error overlay to exist by then, so
 * content must not be set before onCreate. Later content calls only swap the inner frame's
 * children and notify the window. Lifecycle callbacks keep a resumed flag, and the status bar
 * style is reapplied on resume and on configuration change.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BaseActivity extends AppCompatActivity implements StatusBarHost, InterruptAble {

    /**
     * Records whether mDecorView has already been handed to super.setContentView, so the decor is
     * installed in the window only once.
     */
    private boolean isDecorInstalled;
    private StatusBarCompat mStatusBarCompat;
    protected boolean isResumed = false;
    public ViewGroup mContent;
    private OverlayContainer mErrorOverlay;
    private FloatingViewHelper mFloatingViewController;
    public StatusBarLayout mDecorView;
    public ViewGroup mSignContainer;
    public View mStatusBar;
    private ToolbarHelper mToolbarHelper;

    public Toolbar mToolbar;

    /**
     * The first call installs the whole decor as the window content. Later calls only tell the
     * window callback that the content changed, because the decor is already attached and only the
     * inner frame's children changed.
     */
    private void dispatchContentChanged() {
        if (!isDecorInstalled) {
            super.setContentView(mDecorView);
            isDecorInstalled = true;
        } else {
            getWindow().getCallback().onContentChanged();
        }
    }

    /**
     * Builds the decor once and reuses it afterwards. It dereferences mErrorOverlay, so it throws
     * if called before onCreate has created the overlay.
     */
    private void ensureDecorView() {
        if (mDecorView == null) {
            mDecorView = new StatusBarLayout(this);
            mStatusBar = mDecorView.getStatusBar();
            mToolbar = mDecorView.getToolbar();
            mSignContainer = mDecorView.getSignOverlay();
            mContent = new FrameLayout(this);
            // Gives the inner frame the platform content id, the id that code looking for the
            // activity's content area searches for.
            mContent.setId(android.R.id.content);
            StatusBarLayout.LayoutParams params = new StatusBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.setLayer(4096);
            mDecorView.addView(mContent, params);
            // Points the error overlay at the decor's sign container, so that showError draws
            // inside this activity's decor.
            mErrorOverlay.setContainer(mSignContainer);
        }
    }

    private void ensureFloatingViewController() {
        if (mFloatingViewController == null) {
            mFloatingViewController = new FloatingViewHelper(mDecorView, this);
        }
    }

    /**
     * Unlike setContentView, this appends without clearing the existing content and does not call
     * onSetContentView.
     */
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        ensureDecorView();
        mContent.addView(view, params);
        dispatchContentChanged();
    }

    /**
     * The controller is created once and is bound to whatever mDecorView is at that moment, so
     * content should be set before the first floating-view call.
     */
    public boolean addFloatingView(View view, FrameLayout.LayoutParams params) {
        ensureFloatingViewController();
        return mFloatingViewController.addFloatingView(view, params, 0, 1);
    }

    public void addToolbarView(int layoutId) {
        mToolbarHelper.inflateContent(layoutId);
    }

    public void addToolbarView(View view) {
        mToolbarHelper.addContentView(view);
    }

    public OverlayContainer getErrorOverlay() {
        return mErrorOverlay;
    }

    @Override
    public View getStatusBar() {
        return mStatusBar;
    }

    public StatusBarLayout getSubDecorView() {
        return mDecorView;
    }

    public ToolbarHelper getToolbarHelper() {
        return mToolbarHelper;
    }

    public void hideError() {
        mErrorOverlay.hideAll();
    }

    /**
     * True only between onResume and the next onPause, onStop or onDestroy.
     */
    public boolean isResumeState() {
        return isResumed;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the status bar style after a configuration change, the same call onResume
        // makes.
        mStatusBarCompat.onResumed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isResumed = false;
        mStatusBarCompat = new StatusBarCompat(this, this);
        // Subclasses can override onCreateErrorOverlay. It runs inside this onCreate, so subclass
        // fields that are set after super.onCreate returns are not yet available to it.
        mErrorOverlay = onCreateErrorOverlay(this);
        mToolbarHelper = new ToolbarHelper();
        // The toolbar's back action finishes the activity.
        mToolbarHelper.setBackPressListener(new ToolbarHelper.BackPressListener() {
            @Override
            public void onBackPressed() {
                finish();
            }

        });
    }

    protected OverlayContainer onCreateErrorOverlay(Context context) {
        return new OverlayContainer();
    }

    /**
     * Below Lollipop this returns false, so no options menu is shown.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        } else {
            return super.onCreateOptionsMenu(menu);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isResumed = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        mStatusBarCompat.onResumed();
    }

    /**
     * Runs after every setContentView variant, once the decor is installed. Overrides must call
     * super so that the status bar helper attaches to the new content.
     */
    @CallSuper
    public void onSetContentView() {
        mStatusBarCompat.onAttached();
    }

    @Override
    public void onStop() {
        super.onStop();
        isResumed = false;
    }


    @Override
    public void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // Mirrors every title change into the toolbar helper.
        mToolbarHelper.setTitle(title);
    }

    /**
     * This also creates the floating controller if it does not exist yet.
     */
    public void removeFloatingView(View view) {
        ensureFloatingViewController();
        mFloatingViewController.removeFloatingView(view);
    }

    /**
     * The order matters: the old content is cleared, the layout is inflated into the inner frame,
     * the decor is installed or the window is notified, and only then does onSetContentView attach
     * the status bar.
     */
    public void setContentView(int i) {
        ensureDecorView();
        mContent.removeAllViews();
        LayoutInflater.from(this).inflate(i, mContent);
        dispatchContentChanged();
        onSetContentView();
    }

    public void setContentView(View view) {
        ensureDecorView();
        mContent.removeAllViews();
        mContent.addView(view);
        dispatchContentChanged();
        onSetContentView();
    }


    public void setContentView(View view, ViewGroup.LayoutParams params) {
        ensureDecorView();
        mContent.removeAllViews();
        mContent.addView(view, params);
        dispatchContentChanged();
        onSetContentView();
    }

    /**
     * Uses the toolbar taken from the decor, which stays null until content has been set.
     */
    public void setDefaultToolbar() {
        setToolbar(mToolbar);
    }

    public void setDivider(int visibility) {
        mToolbarHelper.setDividerVisibility(visibility);
    }

    public void setStatusBarBackground(int color) {
        mStatusBarCompat.setBackgroundColor(color);
    }

    public void setStatusBarFontStyle(boolean fontDark) {
        mStatusBarCompat.setFontDark(fontDark);
    }

    public void setStatusBarStyle(boolean visible, int color, boolean fontDark) {
        mStatusBarCompat.setStyle(visible, color, fontDark);
    }

    public void setStatusBarVisibility(boolean visible) {
        mStatusBarCompat.setVisible(visible);
    }

    public void setToolbar(Toolbar toolbar) {
        setToolbar(toolbar, true);
    }

    /**
     * When init is false, the toolbar is registered without running initViews.
     */
    public void setToolbar(Toolbar toolbar, boolean init) {
        mToolbarHelper.setToolbar(toolbar);
        if (init) {
            mToolbarHelper.initViews();
        }
    }

    public void setToolbarView(int layoutRes) {
        mToolbarHelper.setLayoutRes(layoutRes);
    }

    public void setToolbarView(View view) {
        mToolbarHelper.setCustomView(view);
    }

    /**
     * Hides every overlay first, so that only the requested type is left showing.
     */
    public void showError(int type) {
        hideError();
        mErrorOverlay.showOverlay(type);
    }

}
