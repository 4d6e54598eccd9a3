/*
 * Two calls with no RxHost annotation that return StringDataBean directly instead of an
 * ApiResponse wrapper. getTicket sends only a format query, and postFeedbackContent sends a ticket
 * as its first form field.
 */
package com.iqiyi.datasource.network.reqapi;

import com.iqiyi.feeds.ApiCall;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import venus.StringDataBean;

public interface FeedbackContentApi {

    @GET("/f/b/g")
    ApiCall<StringDataBean> getTicket(@Query("format") String format);

    /**
     * All fifteen arguments become form fields under the names shown. Retrofit leaves out any
     * field whose value is null, so unused fields can be passed as null.
     */
    @FormUrlEncoded
    @POST("/f/b/s")
    ApiCall<StringDataBean> postFeedbackContent(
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

}
