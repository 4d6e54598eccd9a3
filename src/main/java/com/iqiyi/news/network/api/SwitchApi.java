/*
 * Retrofit endpoint that downloads switch settings: version goes out as app_v, platformId as
 * platform_id, content names the fields requested, and the map adds further query parameters.
 */
package com.iqiyi.news.network.api;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

import venus.SwitchEntity;

public interface SwitchApi {
    /**
     * 配置项下载
     *
     * @param content 查询字段
     * @return
     */
    @GET("/fusion/3.0/switch/ext")
    Observable<SwitchEntity> getSwitch(@Query("app_v") String version, @Query("platform_id") String platformId, @Query("qyid") String qyid, @Query("content") String content, @QueryMap Map<String, String> header_params);
}
