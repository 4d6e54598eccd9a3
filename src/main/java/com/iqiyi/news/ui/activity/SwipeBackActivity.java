/*
 * Base activity that adds swipe-back. onCreate creates and attaches a SwipeHelper, and
 * onPostCreate forwards to it. The SwipeBackActivityBase methods delegate to the helper's
 * controller, so they only work after onCreate has run.
 */
package com.iqiyi.news.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.iqiyi.feeds.SwipeController;
import com.iqiyi.feeds.SwipeHelper;
import com.iqiyi.android.BaseAppCompatActivity;
import com.iqiyi.news.widgets.swipeback.Utils;
import com.iqiyi.news.widgets.swipeback.app.SwipeBackActivityBase;

/**
 * swipeBack Activity
 */

public class SwipeBackActivity  extends BaseAppCompatActivity
        implements SwipeBackActivityBase {
    public String s2 = "";
    public String s3 = "";
    public String s4 = "";

    @Override
    public View findViewById(int id) {
        View v = super.findViewById(id);
        // Views not found in the window are looked up through the helper. Before onCreate the
        // helper is null, so the plain result, possibly null, is returned.
        return (v == null && mHelper != null) ? mHelper.findViewById(id) : v;
    }

    SwipeHelper mHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper must exist before onPostCreate and before any swipe method, because those
        // dereference mHelper without a check.
        mHelper = new SwipeHelper(this);
        mHelper.attach();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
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
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        Utils.convertActivityToTranslucent(this);
        getSwipeBackLayout().scrollToFinishActivity();
    }
}
