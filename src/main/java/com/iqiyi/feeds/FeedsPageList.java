/*
 * Loads one channel's feed pages through the event bus. requestFeeds posts a PageRequestEvent
 * tagged with requestId and blocks repeat requests until a FeedsResultEvent with the same id
 * arrives. shouldIntercept starts a small-video load instead; its CardEvent, matched by channelId,
 * is rewrapped as such a result. Each matching non-empty result is appended, and the listener is
 * told the load finished.
 */
package com.iqiyi.feeds;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import venus.CardEvent;
import venus.FeedsInfo;

public class FeedsPageList extends BaseFeedsList<FeedsInfo> {

    int page = 1;
    long lastLoadTime = 0;
    long createdTime = 0;
    private int requestId = -1;
    boolean refreshable = true;
    private boolean requesting = false;

    public FeedsPageList(int channelId) {
        this.channelId = channelId;
        createdTime = System.currentTimeMillis();
    }

    public void requestFeeds() {
        // Nothing is sent until setRequestId supplies an id other than -1, and only one request
        // can be pending at a time.
        if (requestId != -1 && !requesting) {
            requesting = true;
            EventBusUtils.post(new PageRequestEvent(requestId));
        }
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    @Override
    public void appendItems(List<FeedsInfo> items) {
        // A null or empty batch is ignored, so the listener is never told of a change that added
        // nothing.
        if (ListUtils.isEmpty(items)) {
            return;
        }
        super.appendItems(items);
    }

    @Override
    public boolean shouldIntercept(Object data) {
        loaded = true;
        FeedCardRequests.loadSmallVideos(channelId, 2, "", 2);
        if (listener != null) {
            listener.onRequestStart();
        }
        return true;
    }

    /**
     * The small-video load that shouldIntercept starts answers with a CardEvent under channelId;
     * its cards are taken like an outside result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveCards(CardEvent event) {
        if (event != null && event.taskId == channelId && event._getCardList() != null) {
            // The cards are wrapped with this list's own requestId so that the id check in
            // onReceiveDataFromOutside passes.
            onReceiveDataFromOutside(new FeedsResultEvent(requestId, event._getCardList()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveDataFromOutside(FeedsResultEvent event) {
        if (event == null || event.requestId != requestId) {
            return;
        }
        // The pending flag is cleared even for an empty result, so a new request can be made;
        // empty results do not call onLoadFinished.
        requesting = false;
        if (ListUtils.isEmpty(event.items)) {
            return;
        }
        // Sets lastCount to the current size, so the append reports the position where the new
        // items start.
        lastCount = getItemCount();
        NoOpLogger.log("dev", "获取到首页feed");
        appendItems(event.items);
        if (listener != null) {
            listener.onLoadFinished(true);
        }

    }

}
