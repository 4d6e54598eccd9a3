/*
 * Feed click handler used by DebugBridge.startActivityByFeedInfo.
 */
package com.iqiyi.news.plugin.bridge;

import android.content.Context;
import android.view.View;

import com.iqiyi.news.ClickParams;
import com.iqiyi.news.FeedClickHandler;
import com.iqiyi.news.FeedActionHelper;

import venus.FeedsInfo;

final class FeedInfoStarter extends FeedClickHandler{

        @Override
        public void onFeedClick(Context ctx, View view, FeedsInfo feedsInfo, int currentPos, long tabId, String rSeat, String rSeatT, String lastRpage) {
            ClickParams params = FeedActionHelper.createClickParams(rSeat, rSeatT, lastRpage);
            params.sourceType = 3;
            params.tabId = tabId;
            FeedActionHelper.handleClick(null, null, feedsInfo, (byte) 0, params);

        }
}
