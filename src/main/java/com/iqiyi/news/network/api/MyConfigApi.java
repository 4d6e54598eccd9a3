/*
 * Single Retrofit endpoint that fetches the user's configuration list, sending only the supplied
 * map entries as query parameters.
 */
package com.iqiyi.news.network.api;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

import venus.MyConfigBean;

/**
 * 获取配置项
 */
public interface MyConfigApi {
    @GET("/api/route/my/configList")
    Observable<MyConfigBean> getConfigList(@QueryMap Map<String,String> header_parms);
}
