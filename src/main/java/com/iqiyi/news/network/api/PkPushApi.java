/*
 * Retrofit endpoints that link the device ID on login and unlink it on logout, returning the raw
 * Response so its status can be checked.
 */
package com.iqiyi.news.network.api;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface PkPushApi {


    @GET("/api/news/v1/device/login")
    Observable<Response<String>> loginMapDeviceId(@QueryMap Map<String,String> header_parms);

    @GET("/api/news/v1/device/logout")
    Observable<Response<String>> logoutMapDeviceId(@QueryMap Map<String,String> header_parms);

}
