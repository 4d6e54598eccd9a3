/*
 * Ad card holder on the full-video ad layout. After the base class binds a feed, cardListener
 * receives the holder and the same feed.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.view.ViewGroup;

import venus.FeedsInfo;

public class ContentCardViewHolder extends AdCardViewHolder {

    public ContentCardViewHolder(Context context, ViewGroup parent, int position, int viewType) {
        super(context, parent, R.layout.item_video_full_ad, viewType);
    }

    @Override
    public void setFeedsInfo(FeedsInfo feed) {
        super.setFeedsInfo(feed);
        cardListener.bindInfo(this, feed);

    }

}
