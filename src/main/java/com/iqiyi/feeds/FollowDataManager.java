/*
 * Loads the follow feed page by page into a list it shares with its host, and reports each outcome
 * through FollowCallback. Requests go out through FeedCardRequests, and the replies come back as
 * CardEvents on the main thread, matched by task id. A delayed message 100 acts as both a
 * 15-second timeout and an in-flight marker, so only one request runs at a time. Each result
 * clears that marker. Replies carry a paging cursor (type, start, last news id), which is stored
 * for the next-page request. Logging out marks a refresh as pending, and the host starts it later
 * with refreshIfPending.
 */
package com.iqiyi.feeds;

import android.os.Handler;
import android.os.Message;

import com.iqiyi.passportsdkagent.client.login.LogoutEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import venus.CardEntity;
import venus.CardEvent;
import venus.FeedsInfo;

public class FollowDataManager {
    private static final String TAG = "atb";
    /**
     * Static, so one count is shared by every instance. It is zeroed on logout, by
     * FollowFragment's onDestroy, and when the list is empty or not of type unfollow.
     */
    private static int unreadCount = 0;

    /**
     * When callback is null, loads, requests and event handling all return without doing anything.
     */
    FollowCallback callback;
    /**
     * FollowFragment passes true only for the home tab (page_source 0).
     */
    private boolean initialFlag;

    /**
     * This is the same list the host's adapter displays. Result dispatch clears it or appends to
     * it in place.
     */
    private List<FeedsInfo> feeds;

    /**
     * Paging cursor taken from the last response's globalData and sent with each next-page
     * request; a first-page request resets start and news id.
     */
    private String feedType = "";
    private long lastStart = 0;
    private String lastNewsId = "";

    private boolean pendingRefresh = false;

    /**
     * The rpage of the latest successful response, including one with no cards; it starts as an
     * empty string.
     */
    private String rpage = "";

    /**
     * Fires only if no reply arrives within 15 seconds. In that case it reports a load error and a
     * finished, non-refresh load, like a failed load-more.
     */
    Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (callback == null) {
                reportError("callback null, handler return",null);
                return;
            }
            // Message 100 reports a load error and finishes the refresh as a failed load-more.
            if (msg.what == 100) {
                callback.onLoadError();
                callback.onRefreshFinished(true, false);
                timeoutHandler.removeMessages(100);
            }
        }
    };

    public FollowDataManager(List<FeedsInfo> feeds, FollowCallback callback, boolean initialFlag) {
        this.feeds = feeds;
        this.callback = callback;
        this.initialFlag = initialFlag;
    }

    public static void setUnreadCount(int cnt) {
        unreadCount = cnt;
    }

    public static int getUnreadCount() {
        return unreadCount;
    }

    /**
     * Registers before issuing the request so the cached CardEvent reply can reach
     * onFollowDataGet.
     */
    public void loadLocal() {
        if (callback == null) {
            return;
        }

        EventBusHelper.register(this);
        FeedCardRequests.loadCachedFollowed(callback.getTaskId(), true, true);
    }

    /**
     * Requests the feed with type "unfollow" and fromLocal false; used by the standalone page's
     * pull-to-refresh.
     */
    public void refresh(boolean isRefresh) {
        requestData(isRefresh, "unfollow", false);
    }

    /**
     * Dispatches as a refresh with an empty list and no event. feeds is cleared, and
     * hasValidCards(null, true) gives true, so the callback gets an empty list with type "" and
     * isCache false.
     */
    public void resetFeeds() {
        List<CardEntity> nullData = new ArrayList<>();
        dispatchResult(2, nullData, null);
    }

    /**
     * Requests the feed with an empty type and fromLocal true.
     */
    public void requestFeeds(boolean isRefresh) {
        requestData(isRefresh, "", true);
    }

    private void requestData(boolean isRefresh, String offline, boolean fromLocal) {
        if (callback == null) return;
        EventBusHelper.register(this);
        if (isRefresh) {
            requestFirstPage(offline, fromLocal, initialFlag);
        } else {
            requestNextPage();
        }
    }

    /**
     * If a request is already pending (message 100 queued), this call sends nothing, so a second
     * pull during a load is dropped.
     */
    private void requestFirstPage(String type, boolean isPull, boolean fromLocal) {
        if (!timeoutHandler.hasMessages(100)) {
            // request timeout after 15 seconds
            timeoutHandler.sendEmptyMessageDelayed(100, 15 * 1000);

            // A first page always restarts the cursor: start 0 and an empty news id.
            lastNewsId = "";
            lastStart = 0;
            FeedCardRequests.loadFollowedCards(callback.getTaskId(), type, lastStart, lastNewsId, true, isPull, fromLocal);
        }
    }

    private void requestNextPage() {
        if (!timeoutHandler.hasMessages(100)) {
            timeoutHandler.sendEmptyMessageDelayed(100, 15 * 1000);

            // Continues from the stored cursor, using the type returned by the previous response.
            FeedCardRequests.loadFollowedCards(callback.getTaskId(), feedType, lastStart, lastNewsId, false, false, initialFlag);
        }
    }

    /**
     * Cancels the timeout and unregisters, so no further CardEvents or logout events are
     * delivered.
     */
    public void release() {
        if (timeoutHandler != null) {
            timeoutHandler.removeMessages(100);
        }
        EventBusHelper.unregister(this);
    }

    public void setPendingRefresh(boolean refresh) {
        this.pendingRefresh = refresh;
    }

    /**
     * Clears the flag first, then empties the list and requests the first page, so a pending
     * logout refresh runs at most once.
     */
    public void refreshIfPending() {
        if (getPendingRefresh()) {
            setPendingRefresh(false);
            resetFeeds();
            requestFeeds(true);
        }
    }

    public boolean getPendingRefresh() {
        return this.pendingRefresh;
    }

    public boolean isUnfollow() {
        return feedType.equals("unfollow");
    }

    public String getRpage() {
        return rpage;
    }

    /**
     * Returns "" whenever any link of event.data.data.globalData is missing.
     */
    String getGlobalType(CardEvent event) {
        if (event == null || event.data == null || event.data.data == null || event.data.data.globalData == null) {
            return "";
        }
        return event.data.data.globalData.type;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowDataGet(CardEvent event){

        if (callback == null) {
            return;
        }

        if (event != null && event.taskId == callback.getTaskId()) {
            if (event.isSuccess()) {
                if (event.data != null && event.data.data != null) {
                    if (event.data.data.globalData != null) {
                        rpage = event.data.data.globalData.rpage;
                        if (hasValidCards(event, true)) {
                            lastNewsId = event.data.data.globalData.lastNewsId;
                            feedType = event.data.data.globalData.type;
                        }
                        // start is checked for null before it is unboxed into lastStart, which
                        // otherwise keeps its old value.
                        if (event.data.data.globalData.start != null) {
                            lastStart = event.data.data.globalData.start;
                        }
                    }
                    dispatchResult(
                            event.isPullToRefresh ? 2 : 3,
                            event.data.data.cards,
                            event);
                } else {
                    dispatchResult(
                            event.isPullToRefresh ? 2 : 3,
                            null,
                            event);
                }
            } else {
                dispatchResult(1, null, event);
            }
        }
    }

    /**
     * A null event gives the caller's fallback. A pull-to-refresh event always gives true.
     * Otherwise the result is true only if the reply holds at least one card; for example, a
     * load-more returning 0 cards gives false.
     */
    boolean hasValidCards(CardEvent event, boolean fromLocalDb) {
        if (event == null) return fromLocalDb;
        if(event.isPullToRefresh) {
            return true;
        }
        return event != null && event.data != null && event.data.data != null && event.data.data.cards != null && event.data.data.cards.size() > 0;
    }

    // what: 1 = failure, 2 = refreshed list, 3 = more items loaded
    private void dispatchResult(int what, List<CardEntity> entityList, CardEvent event) {
        switch (what) {
            case 1:
                if (callback != null) {
                    callback.onLoadError();
                    callback.onRefreshFinished(true, false);
                    timeoutHandler.removeMessages(100);
                }
                break;
            case 2:
                timeoutHandler.removeMessages(100);
                {
                    feeds.clear();
                    if (entityList != null) {
                        feeds.addAll(entityList);
                    }

                    if (callback != null) {
                        // For a refresh, event is null only when called from resetFeeds, which
                        // passes true as the fallback.
                        boolean hasFeeds = hasValidCards(event, true);
                        callback.onFollowDataLoaded(feeds, hasFeeds, true, 0, getGlobalType(event), event == null ? false : event.isFromCache);
                        callback.onRefreshFinished(hasFeeds, true);
                    }
                }
                break;
            case 3:
                timeoutHandler.removeMessages(100);
                {
                    // With a null event, the fallback false makes the load report that there are
                    // no more cards.
                    boolean hasNomore = hasValidCards(event, false);

                    if(!NullSafeCollections.isNullOrEmpty(entityList)) {
                        feeds.addAll(entityList);
                    }

                    if (callback != null) {
                        // loadItemSize is the number of appended cards (0 for null), so the host
                        // can refresh just that tail range.
                        callback.onFollowDataLoaded(feeds, hasNomore, false, (entityList == null ? 0 : entityList.size()), getGlobalType(event), event == null ? false : event.isFromCache);
                        callback.onRefreshFinished(hasNomore, false);
                    }
                }
                break;
            default:
                break;
        }
    }


    private void reportError(String msg, Throwable throwable) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogOut(LogoutEvent event){
        FollowDataManager.setUnreadCount(0);
        setPendingRefresh(true);
    }
}
