/*
 * Like and dislike calls on ApiConfig host 9. Both send newsId and emo and return
 * LikeFeedChangeEvent, differing only in path.
 */
package com.iqiyi.datasource.network.reqapi;

import com.iqiyi.feeds.ApiCall;
import com.iqiyi.feeds.ApiConfig;
import com.iqiyi.feeds.ApiResponse;
import com.iqiyi.feeds.LikeFeedChangeEvent;
import com.iqiyi.feeds.RxHost;

import retrofit2.http.GET;
import retrofit2.http.Query;

@RxHost(hostResolver = ApiConfig.class, host = 9)
public interface LikeApi {

    /**
     * The emotionResId argument travels under the query name emo.
     */
    @GET("/api/hudong/v2/like")
    ApiCall<ApiResponse<LikeFeedChangeEvent>> like(
            @Query("newsId") long newsId, @Query("emo") int emotionResId
    );

    @GET("/api/hudong/v2/dislike")
    ApiCall<ApiResponse<LikeFeedChangeEvent>> dislike(
            @Query("newsId") long newsId, @Query("emo") int emotionResId
    );
}
