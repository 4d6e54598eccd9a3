/*
 * Reports a user action as a GET, with actionType and the map entries as query values; the
 * Response wrapper exposes the HTTP status.
 */
package com.iqiyi.news.network.api;

import android.support.annotation.Keep;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

import venus.favorite.CommonBean;

@Keep
public interface ActionApi {

    @GET("/api/route/user/action")
    Observable<Response<CommonBean>> onAction(@Query("actionType") int actionType, @QueryMap Map<String, String> params);


}
