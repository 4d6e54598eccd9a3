/*
 * Retrofit endpoints that page through a topic's detail or a music entry's detail, both decoded
 * into the same HuatiInfoResult.
 */
package com.iqiyi.news.network.api;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

import venus.Huati.HuatiInfoResult;

public interface HuatiAggregationApi {
    /**
     * Values for the type query parameter of both methods; the string is sent exactly as given.
     */
    String TYPE_HOT = "hot";
    String TYPE_NEW = "new";
    String TYPE_ALL = "all";

    @GET("/api/news/v1/ugc/ugcTopicDetail")
    Observable<HuatiInfoResult> getHuatiInfo(@Query("topicId") long topicId, @Query("type") String type, @Query("page") int page, @Query("size") int size, @QueryMap Map<String, String> header_parms);

    @GET("/api/news/v1/ugc/musicDetail")
    Observable<HuatiInfoResult> getMusicInfo(@Query("musicId") String musicId, @Query("type") String type, @Query("page") int page, @Query("size") int size, @QueryMap Map<String, String> header_parms);
}
