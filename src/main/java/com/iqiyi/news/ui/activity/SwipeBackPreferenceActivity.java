package com.iqiyi.news.ui.activity;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.support.annotation.Keep;
import android.view.View;

import com.iqiyi.news.widgets.swipeback.SwipeBackLayout;
import com.iqiyi.news.widgets.swipeback.app.SwipeBackActivityBase;
import com.iqiyi.news.widgets.swipeback.app.SwipeBackActivityHelper;

/**
 * Preference screen with swipe-back. Unlike SwipeBackActivity2, it does not turn translucent
 * before the finish scroll.
 */
@Keep
public class SwipeBackPreferenceActivity extends PreferenceActivity
        implements SwipeBackActivityBase {

    @Override
    public View findViewById(int id) {
        // Falls back to the helper's views when the normal lookup misses; before onCreate, only
        // the normal lookup runs.
        View v = super.findViewById(id);
        return (v == null && mHelper != null) ? mHelper.findViewById(id) : v;
    }

    SwipeBackActivityHelper mHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHelper = new SwipeBackActivityHelper(this);
        mHelper.onActivityCreate();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mHelper.onPostCreate();
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        // Needs onCreate to have run; mHelper is null before that.
        return mHelper.getSwipeBackLayout();
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        getSwipeBackLayout().scrollToFinishActivity();
    }
}
