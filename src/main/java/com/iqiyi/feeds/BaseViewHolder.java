/*
 * Feed card view holder that inflates or wraps its item view, binds it with ButterKnife and then
 * runs the onInit hook. It reads top and bottom splitter beans from the FeedsInfo given to
 * setFeedsInfo, and the pingback flag methods need that FeedsInfo too. The sent-pingback flag
 * lives in the FeedsInfo temp entity and is also written into the local state fetched for the news
 * id. The parent FeedsCallback is held only weakly.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.iqiyi.datasource.dbcache.FeedLocalState;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Map;

import venus.FeedsInfo;
import venus.card.entity.SplitterLineBean;

public class BaseViewHolder extends FeedCardViewHolder implements DividerVisibility.SplitterProvider {
    @Override
    public ArrayList<? extends BlockViewHolder> getBlockHolders() {
        return null;
    }

    /**
     * Held weakly so this holder does not keep the callback reachable; getParentRef returns null
     * if it was never set or has been collected.
     */
    protected WeakReference<FeedsCallback> parentRef;
    public void setParentRef(FeedsCallback parentRef) {
        this.parentRef = new WeakReference<>(parentRef);
    }


    @Override
    public SplitterLineBean _getBottomSplitterBean() {
        if (feedsInfo != null && feedsInfo._getSplitter() != null) {
            return feedsInfo._getSplitter().bottomBean;
        } else return null;
    }

    @Override
    public SplitterLineBean _getTopSplitterBean() {
        if (feedsInfo != null && feedsInfo._getSplitter() != null) {
            return feedsInfo._getSplitter().topBean;
        } else return null;
    }

    /**
     * Overrides must call super, or feedsInfo stays unset: the splitter getters then return null
     * and the pingback flag methods throw NullPointerException.
     */
    @CallSuper
    public void setFeedsInfo(FeedsInfo feedsInfo) {
        this.feedsInfo = feedsInfo;
    }
    /**
     * Called at the end of both constructors, after binding. It runs inside the superclass
     * constructor, so a subclass override sees its own fields before their initializers have run.
     */
    public void onInit() {

    }


    public BaseViewHolder(Context context, ViewGroup parent, @LayoutRes int viewId, int playViewId) {
        super(LayoutInflater.from(context).inflate(viewId, parent, false));
        ButterKnife.bind(this, itemView);
        onInit();
    }


    public BaseViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        onInit();
    }


    @Override
    public void onPingbackParams(Map<String, String> params) {
        hasSendPingback();
    }





    /**
     * Sets the in-memory flag first, then stores it as STATE_FOLLOWED or STATE_UNFOLLOWED in the local state
     * for this news id. feedsInfo must be set.
     */
    public void setSendPingback(boolean sendPingback) {
        feedsInfo._getTempInfoEntity().hasSendPingback = sendPingback;
        FeedLocalStateSync.getInstance().fetch(FeedsInfoAccessor.getNewsId(feedsInfo), new FeedConsumer() {
            public void updateState(FeedLocalState localState) throws Exception {
                localState.hasSendPingback = sendPingback ? StateCache.STATE_FOLLOWED : StateCache.STATE_UNFOLLOWED;
            }

            @Override
            public void accept(Object o) throws Exception {
                // Casts the consumed object, so anything other than a FeedLocalState fails with
                // ClassCastException.
                updateState((FeedLocalState) o);
            }
        });


    }

    public boolean hasSendPingback() {
        return feedsInfo._getTempInfoEntity().hasSendPingback;
    }



    public FeedsCallback getParentRef() {
        return parentRef != null ? parentRef.get() : null;
    }


}
