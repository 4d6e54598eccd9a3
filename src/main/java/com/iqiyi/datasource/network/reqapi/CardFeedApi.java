/*
 * Retrofit endpoints that fetch card pages and recommendation feeds from ApiConfig host 0. Most
 * card-page calls share one path template, whose last segment is filled from the page-name
 * constants below; the tiny-video call hard-codes that segment instead. Each method returns an
 * ApiCall wrapping ApiResponse, holding CardEvent or, for the insert call, CardInsertEvent.
 */
package com.iqiyi.datasource.network.reqapi;

import android.support.annotation.Keep;

import com.iqiyi.feeds.ApiCall;
import com.iqiyi.feeds.ApiConfig;
import com.iqiyi.feeds.ApiResponse;
import com.iqiyi.feeds.RxHost;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import venus.CardEvent;
import venus.CardInsertEvent;

@RxHost(hostResolver = ApiConfig.class, host = 0)
@Keep
public interface CardFeedApi {

    int RECOMMEND_AREA_TINY_VIDEO_LIST = 1;
    int RECOMMEND_AREA_TINY_VIDEO = 2;

    /**
     * These are last path segments for the card2/page template. "small_video" equals the segment
     * getRxTinyVideoList hard-codes, so feedListCardsFeeds with CARD_PAGE_SMALL_VIDEO posts to
     * that same path with a different field set.
     */
    String CARD_PAGE_TAG_LANDING = "tag_landing";
    String CARD_PAGE_FEED_LIST = "feed_list";
    String CARD_USER_INFO_DYNAMIC = "user_transmit";
    String CARD_PAGE_HOME_FOLLOWED = "home_followed";
    String CARD_PAGE_HOME_INSERT = "relate_recommend";
    String CARD_PAGE_MUSIC_PAGE = "music_page";
    String CARD_PAGE_SMALL_VIDEO = "small_video";
    String CARD_PAGE_SEARCH = "search";
    String CARD_PAGE_MOVIE_PAGE = "movie_space";

    /**
     * Form-encoded POST in which channelId, pullType and fct are sent as fields, and every entry
     * of params is added as a further field. pagePath is substituted into the URL; for example,
     * CARD_PAGE_FEED_LIST gives /api/news/card2/page/feed_list.
     */
    @POST("/api/news/card2/page/{pagePath}")
    @FormUrlEncoded
    ApiCall<ApiResponse<CardEvent>> feedListCardsFeeds(
            @Path("pagePath") String pagePath,
            @Field("channelId") long channelId,
            @Field("pullType") int pageType,
            @Field("fct") String fct,
            @FieldMap Map<String, String> params);

    /**
     * The argument rh_time is sent under the field name rh_version. recommendType and
     * recommendArea are plain ints supplied by the caller.
     */
    @POST("/api/news/card2/page/small_video")//小视频
    @FormUrlEncoded
    ApiCall<ApiResponse<CardEvent>> getRxTinyVideoList(
            @Field("channelId") long tabId,
            @Field("rh_version") String rh_time,
            @Field("recommendType") int recommendType,
            @Field("recommendArea") int recommendArea,
            @Field("pullType") int pullType);

    /**
     * The two getRecommendFeeds overloads hit different API versions. This one sends newsId and
     * paging to v1, plus every extra pair in params as a query parameter.
     */
    @GET("/api/haoduo/v1/recommendation/feeds")
    ApiCall<ApiResponse<CardEvent>> getRecommendFeeds
            (@Query("newsId") long newsId, @Query("pageSize") int pageSize, @Query("pageNum") int pageNum,
             @QueryMap Map<String, String> params);
    /**
     * v3 variant that adds tags and toutiaoType. getNewsArticalRecommendFeeds just below declares
     * exactly the same path and query parameters.
     */
    @GET("/api/haoduo/v3/recommendation/feeds")
    ApiCall<ApiResponse<CardEvent>> getRecommendFeeds
            (@Query("newsId") long newsId, @Query("tags") String tags,@Query("toutiaoType") int toutiaoType, @Query("pageSize") int pageSize, @Query("pageNum") int pageNum);
    @GET("/api/haoduo/v3/recommendation/feeds")
    ApiCall<ApiResponse<CardEvent>> getNewsArticalRecommendFeeds
            (@Query("newsId") long newsId, @Query("tags") String tags,@Query("toutiaoType") int toutiaoType, @Query("pageSize") int pageSize, @Query("pageNum") int pageNum);
    /**
     * GET on the page template, where the parameter named channelId is sent as newsId. The reply
     * type is CardInsertEvent rather than CardEvent.
     */
    @GET("/api/news/card2/page/{pagePath}")
    ApiCall<ApiResponse<CardInsertEvent>> currentRelativeInsertFeeds(@Path("pagePath") String pagePath, @Query("newsId") long channelId);

}
