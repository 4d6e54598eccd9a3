package com.iqiyi.feeds;

import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.lang.ref.WeakReference;

import venus.FeedsInfo;

/**
 * Base holder of one feed card in a FeedsAdapter: keeps the bound feed, the adapter's callback and
 * card mode.
 */
public class FeedViewHolder extends RecyclerView.ViewHolder {
    public FeedsInfo feedsInfo;
    protected WeakReference<FeedsCallback> parentRef;
    protected int cardMode;

    public FeedViewHolder(View itemView) {
        super(itemView);
    }

    @CallSuper
    public void setFeedsInfo(FeedsInfo feedsInfo) {
        this.feedsInfo = feedsInfo;
    }

    public FeedsInfo getFeedsInfo() {
        return feedsInfo;
    }

    public void setParentRef(FeedsCallback parentRef) {
        this.parentRef = new WeakReference<>(parentRef);
    }

    public FeedsCallback getParentRef() {
        return parentRef != null ? parentRef.get() : null;
    }

    public void setCardMode(int cardMode) {
        this.cardMode = cardMode;
    }

    public int getCardMode() {
        return cardMode;
    }

    public boolean hasSendPingback() {
        return feedsInfo != null && feedsInfo._getTempInfoEntity().hasSendPingback;
    }

    public void setSendPingback(boolean sendPingback) {
        if (feedsInfo != null) {
            feedsInfo._getTempInfoEntity().hasSendPingback = sendPingback;
        }
    }
}
