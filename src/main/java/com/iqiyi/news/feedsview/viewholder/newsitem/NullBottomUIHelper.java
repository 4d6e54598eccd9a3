/*
 * A bottom helper built with no holder and no view. It inflates nothing, binds nothing, and every
 * override does nothing.
 */
package com.iqiyi.news.feedsview.viewholder.newsitem;

import com.iqiyi.news.feedsview.viewholder.ItemBottomUIHelper;

import venus.FeedsInfo;

public class NullBottomUIHelper extends ItemBottomUIHelper {

    protected NullBottomUIHelper() {
        super(null, null);
    }

    @Override
    public void onBindViewData(FeedsInfo feedsInfo) {

    }

    @Override
    public void setVisibility(int good) {

    }

    @Override
    public void bindData(FeedsInfo feedsInfo) {

    }
}
