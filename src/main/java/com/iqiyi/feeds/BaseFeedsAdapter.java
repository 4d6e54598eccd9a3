package com.iqiyi.feeds;

import android.content.Context;

import java.util.List;

import venus.FeedsInfo;

/**
 * FeedsAdapter of a list page that also carries the page's request task id.
 */
public class BaseFeedsAdapter extends CardAdapter {
    protected int rxTaskId;

    public BaseFeedsAdapter(Context context, List<FeedsInfo> feeds) {
        super(context, feeds);
    }

    public void setRxTaskId(int rxTaskId) {
        this.rxTaskId = rxTaskId;
    }

    public int getRxTaskId() {
        return rxTaskId;
    }
}
