/*
 * Keeps viewing history in sync with the server for the logged-in user. On startup and on login it
 * posts local short- and long-video history and requests the first page of server long-video
 * history. Event-bus handlers save the pages that come back, fetch the remaining pages after the
 * first total arrives, and report local history lists. Logging out resets the stored total so the
 * next login fetches all pages again.
 */
package com.iqiyi.feeds;

import com.iqiyi.App;
import com.iqiyi.datasource.events.history.NewsHistoryEvent;
import com.iqiyi.datasource.events.history.NewsLongVideoHistoryEvent;
import com.iqiyi.libraries.utils.CollectionUtils;
import com.iqiyi.passportsdkagent.client.PassportUtil;
import com.iqiyi.passportsdkagent.client.login.LoginSuccessEvent;
import com.iqiyi.passportsdkagent.client.login.LogoutEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import venus.episode.Episode;
import venus.history.BrowseFeed;
import venus.history.BrowseLongVideoFeed;
import venus.history.HistoryLongVideoDataEntity;
import venus.history.SimpleFeedEntity;

public class HistorySyncModule extends AppModule {
    /**
     * Tags this module's server history requests; responses with any other task id are ignored.
     */
    public int historyTaskId = 111;
    public static int userId = -1;
    public int pageIndex = 1;
    /**
     * 0 means no total has been seen yet, and only then are the remaining pages requested.
     */
    int totalHistoryCount = 0;

    void syncHistoryIfLoggedIn() {
        if (PassportUtil.isLogin()) {
            /** 短视频 */
            FeedHistoryManager.getInstance().postNewsHistory(0);
            /** 长视频 */
            LongVideoHistoryManager.getInstance().postLongVideoHistory(0);
            // Requests page pageIndex (1) only; the rest follow from onHistoryFeedsEvent.
            BrowseLongVideoHistoryHelper.fetchLongVideoHistoryFeeds(historyTaskId, userId, pageIndex);

        }
    }

    @Override
    public void onPreCreate(App app) {
        super.onPreCreate(app);
        // Registers before syncing, so the responses this sync triggers reach the handlers below.
        AppEventBus.register(this);

        syncHistoryIfLoggedIn();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onHistoryFeedsEvent(HistoryFeedsEvent event) {
        // Skips results from other tasks, failures, and any response with a null payload.
        if (event == null || event.taskId != historyTaskId || !event.success || event.data == null
                || event.data.data == null) {
            return;
        }

        HistoryLongVideoDataEntity tempVideoData = event.data.data;

        if (!CollectionUtils.isNullOrEmpty(tempVideoData.scanHistory)) {
            LongVideoHistoryManager.getInstance().saveEpisodes(tempVideoData.scanHistory);
        }

        /**
         * 首次拿到总数后，请求剩余各页
         * **/
        if (totalHistoryCount == 0) {
            totalHistoryCount = tempVideoData.total;

            // For example, a total of 45 with a page size of 20 gives 45 / 20 + 1 = 3 pages, so
            // pages 2 and 3 are requested. A total of 40 also gives 3 pages.
            int pageCount = totalHistoryCount / BrowseLongVideoHistoryHelper.PAGE_SIZE + 1;
            int page = pageIndex;
            while (++page <= pageCount) {
                BrowseLongVideoHistoryHelper.fetchLongVideoHistoryFeeds(historyTaskId, userId, page);
            }
        }


    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onLocalNewsHistoryEvent(NewsHistoryEvent event) {
        // Stays null unless the event succeeded with data, so a failed or empty event ends the
        // handler.
        List<SimpleFeedEntity> simpleFeeds = null;
        if (event != null && event.isSuccess && event.data != null) {
            simpleFeeds = event.data;
        }

        if (CollectionUtils.isNullOrEmpty(simpleFeeds)) {
            return;
        }

        List<BrowseFeed> browseFeeds = new ArrayList<BrowseFeed>();
        // Null items are skipped; each remaining item keeps only its id and last update time.
        for (SimpleFeedEntity item : simpleFeeds) {
            if (item != null) {
                browseFeeds.add(new BrowseFeed(item.newsId, item.lastUpdateTime));
            }
        }

        // 上报同步
        BrowseHistoryHelper.reportBrowseList(event.taskId, browseFeeds);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onLocalNewsLongVideoHistoryEvent(NewsLongVideoHistoryEvent event) {
        List<Episode> simpleFeeds = null;

        if (event != null && event.isSuccess && event.data != null) {
            simpleFeeds = event.data;
        }

        if (CollectionUtils.isNullOrEmpty(simpleFeeds)) {
            return;
        }

        List<BrowseLongVideoFeed> browseFeeds = new ArrayList<BrowseLongVideoFeed>();
        for (Episode item : simpleFeeds) {
            if (item != null) {
                browseFeeds.add(new BrowseLongVideoFeed(item.episodeId, item.albumId, item.lastPlayed, item.lastUpdateTime));
            }
        }

        // 上报同步
        BrowseLongVideoHistoryHelper.reportLongVideoBrowseList(event.taskId, browseFeeds);
    }

    // 登出登入
    @Subscribe
    public void onLogOut(LogoutEvent logoutEvent) {
        // Without this reset, a later login would save only the first page of history.
        totalHistoryCount = 0;
    }

    @Subscribe
    public void onLoginSuccess(LoginSuccessEvent loginSuccessEvent) {
        syncHistoryIfLoggedIn();
    }
}
