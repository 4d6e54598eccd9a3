/*
 * Feedback endpoints on ApiConfig host 9. One is a form POST whose fields come entirely from a
 * caller-supplied map; the other sends a content report as query parameters.
 */
package com.iqiyi.datasource.network.reqapi;

import com.iqiyi.feeds.ApiCall;
import com.iqiyi.feeds.ApiConfig;
import com.iqiyi.feeds.ApiResponse;
import com.iqiyi.feeds.FeedDislikeEvent;
import com.iqiyi.feeds.RxHost;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

@RxHost(hostResolver = ApiConfig.class, host = 9)
public interface FeedBackApi {
    /***
     * 负反馈系统接口
     */
    @FormUrlEncoded
    @POST("/api/route/feedback/negative")
    ApiCall<ApiResponse<FeedDislikeEvent>> postFeedBackToToutiaoServer(
            @FieldMap Map<String, String> params);

    /**
     * Despite the post prefix, this is a GET. The argument named header is sent as reason, and all
     * five values appear in the URL.
     */
    @GET("/api/news/v1/complain")
    ApiCall<ApiResponse<FeedDislikeEvent>> postReportContent(
            @Query("feedId") String feedId,
            @Query("reason") String header,
            @Query("complainUserId") String complainUserId,
            @Query("description") String description,
            @Query("videoId") String videoId);
}
