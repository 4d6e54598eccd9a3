/*
 * Retrofit endpoints for the message center: comment-related messages in a v1 and a v2 form, and
 * the movie message list.
 */
package com.iqiyi.news.network.api;

import android.support.annotation.Keep;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

import venus.msgcenter.MessageBean;
import venus.msgcenter.MessageMovieBean;

@Keep
public interface MessageApi {
    /**
     * 获取消息列表
     * @param ts　时间戳
     * @param size　size
     * @param header_parms
     * @return
     */
    @GET("/api/news/v1/user/cmtrelated")
    Observable<MessageBean> getMessage(@Query("ts") long ts, @Query("size") int size, @QueryMap Map<String,String> header_parms);

    /**
     * The v2 variant adds a context string next to the ts timestamp and size, and decodes into the
     * same MessageBean as v1; a null context is omitted from the query.
     */
    @GET("/api/news/v2/user/cmtrelated")
    Observable<MessageBean> getMessageList(@Query("ts") long ts, @Query("size") int size, @Query("context") String context, @QueryMap Map<String,String> header_parms);

    /**
     * 获取电影消息列表
     * @return
     */
    @GET("/api/news/v1/getMsgCenterIP")
    Observable<MessageMovieBean> getMessageMovieList(@QueryMap Map<String,String> header_parms);


}
