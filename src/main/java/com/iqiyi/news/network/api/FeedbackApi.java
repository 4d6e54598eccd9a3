/*
 * Declares the feedback calls. postFeedbackContent sends the ticket from getTicket as its first
 * form field along with the report details. Negative feedback and complaints are separate
 * requests. Null arguments are left out of the form or the query rather than sent empty.
 */
package com.iqiyi.news.network.api;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

import venus.StringDataBean;

/**
 * postFeedBackToToutiaoServer merges both maps into one form body, so a key present in both maps
 * is sent twice.
 */
public interface FeedbackApi {

    // 上报内容
    @FormUrlEncoded
    @POST("/f/b/s")
    Observable<StringDataBean> postFeedbackContent(
            @Field("ticket") String ticket,
            @Field("entry_class") String entry_class,
            @Field("fb_class") String fb_class,
            @Field("qypid") String qypid,
            @Field("content") String content,
            @Field("phone") String phone,
            @Field("email") String email,
            @Field("format") String format,
            @Field("qq") String qq,
            @Field("fb_applog") String fb_applog,
            @Field("user_id") String user_id,
            @Field("ie_version") String ie_version,
            @Field("device_name") String device_name,
            @Field("player_version") String player_version,
            @Field("flash_version") String flash_version
    );

    // 第一步获取上报的ticket
    @GET("/f/b/g")
    Observable<StringDataBean> getTicket(@Query("format") String format);

    // 上报头条需要做的内容
    @FormUrlEncoded
    @POST("/api/route/feedback/negative")
    Observable<StringDataBean> postFeedBackToToutiaoServer(
            @FieldMap Map<String, String> params,
            @FieldMap Map<String, String> extraParams
    );

    /**
     * This is a GET, so every complaint value, including the free-text description, travels in the
     * URL query.
     */
    @GET("/api/news/v1/complain")
    Observable<StringDataBean> postReportContent(@Query(value="feedId") String feedId, @Query(value="reason") String reason, @Query(value="complainUserId") String complainUserId, @Query(value="description") String description, @Query(value="videoId") String videoId, @QueryMap Map<String, String> params);

}
