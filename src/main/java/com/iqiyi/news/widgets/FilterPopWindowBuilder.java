/*
 * Chains the setup of a FilterPopWindowHelper created at construction; each setter writes straight
 * into one of the helper's fields and returns this. build wraps the helper's content view in a
 * PopWindowBuilder with a fixed position, outside touch, background and above/below animations,
 * and returns the resulting PopWindowShow.
 */
package com.iqiyi.news.widgets;

import android.app.Activity;
import android.view.View;

import com.iqiyi.feeds.R;
import com.iqiyi.news.PopWindowBuilder;
import com.iqiyi.news.PopWindowShow;

import venus.FeedsInfo;

public class FilterPopWindowBuilder {
    FilterPopWindowHelper mWindowHelper;
    Activity mActivity;
    PopWindowShow mPopWindowShow;

    public FilterPopWindowBuilder(Activity activity) {
        mActivity = activity;
        mWindowHelper = new FilterPopWindowHelper(activity);
    }

    /**
     * Each call builds a new window around the same content view and overwrites mPopWindowShow
     * with it.
     */
    public PopWindowShow build() {
        mPopWindowShow = new PopWindowBuilder(mActivity).setPosition(4).setOutsideTouchable(true).setBackground(R.drawable.fp).setContent(mWindowHelper.getContentView()).setAnimationBelow(R.style.mm)
                .setAnimationAbove(R.style.ml).build();
        return mPopWindowShow;
    }

    public FilterPopWindowBuilder setFeedInfo(FeedsInfo info) {
        mWindowHelper.mInfo = info;
        return this;
    }

    public FilterPopWindowBuilder setPosition(int pos) {
        mWindowHelper.mPos = pos;
        return this;
    }

    public interface ConfirmListener {
        void confirmClick(View view, FeedsInfo info, int pos, String message);
    }

    public FilterPopWindowBuilder setConfirmListener(ConfirmListener listener) {
        mWindowHelper.mConfirmListener = listener;
        return this;
    }
}
