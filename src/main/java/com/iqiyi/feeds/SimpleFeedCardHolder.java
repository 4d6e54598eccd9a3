/*
 * Feed block built on a fixed resource id; binding only defers to the base class and adds no
 * behaviour of its own.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.view.ViewGroup;

import venus.FeedsInfo;

public class SimpleFeedCardHolder extends BaseBlock {
    public SimpleFeedCardHolder(Context context, ViewGroup root) {
        super(context, root, 2131427393);
    }

    @Override
    protected void onBindFeedsInfo(FeedsInfo feedsInfo) {
        super.onBindFeedsInfo(feedsInfo);
    }
}
