/*
 * Requests one news item's details by id through NewsApi, leaving the result to RxEventSubscriber
 * tagged with taskId.
 */
package com.iqiyi.feeds;

import com.iqiyi.datasource.network.reqapi.NewsApi;

public class NewsDetailLoader {

    public static void loadNewsDetail(final int taskId, final String newsId) {

        // The second argument is a fixed literal sent unchanged on every request.
        ApiFactory.create(NewsApi.class).getDetails(newsId, "2_22_242")
                .subscribe(new RxEventSubscriber(taskId) {
                    @Override
                    public void setResult(ApiResponse response) {
                        super.setResult(response);
                        if (response != null && response.getResponse() != null) {
                            response.getResponse().body();
                        }
                    }
                });
    }

}
