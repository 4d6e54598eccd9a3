package com.iqiyi.news;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * The older version's single feed request: the feed API's /api/news/v1/feed, answered as a
 * PushNewsResult under the task id. useFilter asks the server to filter what it answers.
 */
public class FeedApi {
    public static void requestFeed(int taskId, final long feedId, boolean useFilter) {
        final Map<String, String> params = new HashMap<>();
        if (useFilter) {
            params.put("filter", "1");
        }
        AppContextHolder.execute(taskId, PushNewsResult.class, new ObservableRequest() {
            @Override
            public Observable createObservable() {
                return RetrofitFactory.forBaseUrl(ServerConfig.getInstance().baseUrl)
                        .create(com.iqiyi.news.network.api.FeedApi.class).getSingleFeed(feedId, params);
            }
        });
    }
}
