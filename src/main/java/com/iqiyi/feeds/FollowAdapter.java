/*
 * Card adapter for the follow feed; it adds nothing to CardAdapter beyond its constructor.
 */
package com.iqiyi.feeds;

import android.content.Context;

import java.util.List;

import venus.FeedsInfo;

public class FollowAdapter extends CardAdapter {
    public FollowAdapter(Context context, List<FeedsInfo> data) {
        super(context, data);
    }
}
