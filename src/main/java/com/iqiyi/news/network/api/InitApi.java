/*
 * Retrofit endpoints for the startup init-login call and the data-init call.
 */
package com.iqiyi.news.network.api;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

import venus.datainit.DataInitBean;
import venus.initlogin.InitLoginEntity;

public interface InitApi {
    /**
     * Both maps go into the query string, params first; a key present in both is sent twice rather
     * than replaced.
     */
    @GET("/control/3.0/common/init")
    Observable<InitLoginEntity> initLogin(@QueryMap Map<String,String> params, @QueryMap Map<String,String> header_parms);

    @GET("/api/news/v1/dataInit")
    Observable<DataInitBean> dataInit(@QueryMap Map<String,String> header_parms);
}
