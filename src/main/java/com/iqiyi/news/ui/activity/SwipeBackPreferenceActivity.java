/*
 * Gives a PreferenceActivity the same swipe-back behaviour by delegating to a SwipeHelper that is
 * created and attached in onCreate. onPostCreate and the controller methods rely on that helper,
 * so they must not run before onCreate.
 */
package com.iqiyi.news.ui.activity;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.support.annotation.Keep;
import android.view.View;

import com.iqiyi.feeds.SwipeController;
import com.iqiyi.feeds.SwipeHelper;
import com.iqiyi.news.widgets.swipeback.app.SwipeBackActivityBase;

/**
 * Preference screen with swipe-back. Unlike SwipeBackActivity, it does not turn translucent
 * before the finish scroll.
 */
@Keep
public class SwipeBackPreferenceActivity extends PreferenceActivity
        implements SwipeBackActivityBase {

    @Override
    public View findViewById(int id) {
        View v = super.findViewById(id);
        // A lookup that misses in the preference layout falls back to the helper's views. While
        // the helper does not exist yet, the lookup returns null.
        return (v == null && mHelper != null) ? mHelper.findViewById(id) : v;
    }

    SwipeHelper mHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHelper = new SwipeHelper(this);
        mHelper.attach();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mHelper.onPostCreate();
    }

    @Override
    public SwipeController getSwipeBackLayout() {
        return mHelper.getController();
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        // The gesture switch lives on the helper's controller, so toggling it here only affects
        // the swipe, not the preference list.
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        getSwipeBackLayout().scrollToFinishActivity();
    }
}
