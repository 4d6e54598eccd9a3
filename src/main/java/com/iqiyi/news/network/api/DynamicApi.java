/*
 * Calls the module route with function and defaultChannel as query values plus the caller's
 * parameters, and parses the reply into DynamicEntities.
 */
package com.iqiyi.news.network.api;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

import venus.DynamicEntities;

public interface DynamicApi {

    @GET("/api/route/module/android")
    Observable<DynamicEntities> getDynamic(
            @Query("function") String function,
            @Query("defaultChannel") String defaultChannel,
            @QueryMap Map<String,String> map
    );
}
