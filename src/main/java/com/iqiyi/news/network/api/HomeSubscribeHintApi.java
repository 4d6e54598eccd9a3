/*
 * Single Retrofit endpoint that fetches the login guidance brief, sending only the caller's map
 * entries as query parameters.
 */
package com.iqiyi.news.network.api;

import android.support.annotation.Keep;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

import venus.HomeSubscribeHintBean;

/**
 * 登录相关引导
 */
@Keep
public interface HomeSubscribeHintApi {
    @GET("/api/news/v1/loginBrief")
    Observable<HomeSubscribeHintBean> getSubscribes(@QueryMap Map<String,String> header_parms);
}
