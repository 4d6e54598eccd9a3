/*
 * Single Retrofit endpoint that fetches the app launch advertisement, sending only the supplied
 * map entries as query parameters.
 */
package com.iqiyi.news.network.api;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

import venus.StartupAdvBean;

/**
 * App启动广告
 */
public interface StartupAdvApi {
    @GET("/api/news/v1/appOpenDisplay")
    Observable<StartupAdvBean> getStartupAdv(@QueryMap Map<String,String> header_parms);
}
