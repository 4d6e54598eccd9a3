/*
 * Single Retrofit endpoint that fetches the square white list for a given authorizeType, wrapped
 * in Response so the HTTP status is visible to the caller.
 */
package com.iqiyi.news.network.api;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

import venus.feed.SquareWhiteListEntity;

public interface SquareApi {
    @GET("/api/news/v1/nadouSquare")
    Observable<Response<SquareWhiteListEntity>> getSquareWhiteList(@Query("authorizeType") String authorizeType, @QueryMap Map<String, String> header_parms);
}
