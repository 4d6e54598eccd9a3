/*
 * Single Retrofit endpoint that fetches the authentication review result, wrapped in Response so a
 * non-2xx status comes back as a value instead of an error.
 */
package com.iqiyi.news.network.api;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

import venus.feed.ApplyInfoEntity;

public interface QueryApplyInfoApi {
    /**
     * 审核结果查询
     * @param header_parms
     * @return
     */
    @GET("/api/news/v1/authenticateResult")
    Observable<Response<ApplyInfoEntity>> getApplyInfo(@QueryMap Map<String, String> header_parms);
}
