package com.iqiyi.news;

import com.iqiyi.datasource.network.reqapi.FeedBackApi;
import com.iqiyi.feeds.ApiFactory;
import com.iqiyi.feeds.RxEventSubscriber;

import java.util.Map;

/** Sends a user's "not interested" in a feed (with its reasons) to the negative feedback API. */
public class FeedbackApi {
    public static void sendUninterested(int taskId, Map<String, String> params) {
        ApiFactory.create(FeedBackApi.class).postFeedBackToToutiaoServer(params).subscribe(new RxEventSubscriber(taskId));
    }
}
