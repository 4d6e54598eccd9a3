package com.iqiyi.feeds;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

import butterknife.ButterKnife;

import venus.FeedsInfo;

/**
 * Base holder of one feed card in a FeedsAdapter: keeps the bound feed, the adapter's callback and
 * card mode.
 */
public class FeedViewHolder extends CardHolder {
    public FeedsInfo feedsInfo;
    protected WeakReference<FeedsCallback> parentRef;
    protected int cardMode;

    public FeedViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Inflates layoutId into parent's layout params (not attached) and binds the holder's views,
     * so a subclass constructor can use them right after super returns.
     */
    public FeedViewHolder(Context context, ViewGroup parent, @LayoutRes int layoutId, int viewType) {
        super(LayoutInflater.from(context).inflate(layoutId, parent, false));
        ButterKnife.bind(this, itemView);
    }

    /**
     * Called when the holder is recycled; subclasses drop what they hold for the bound feed.
     */
    public void resetState() {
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
