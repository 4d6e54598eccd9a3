/*
 * Retrofit endpoint that pages through the topic list by page and size, wrapped in Response so
 * status and headers stay visible and a non-2xx reply is not turned into an error.
 */
package com.iqiyi.news.network.api;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

import venus.Huati.TopicListBean;

public interface TopicListApi {
    /**
     * 分页获取话题列表
     * @param page
     * @param size
     * @param header_parms
     * @return
     */
    @GET("/api/news/v1/ugc/ugcTopicList")
    Observable<Response<TopicListBean>> getTopicList(@Query("page") int page, @Query("size") int size, @QueryMap Map<String,String> header_parms);

}
