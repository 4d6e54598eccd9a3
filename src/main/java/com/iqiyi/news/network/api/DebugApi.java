/*
 * Asks for the A/B group id of a device, sending the device id and an integer debug flag as query
 * values.
 */
package com.iqiyi.news.network.api;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

import venus.ABGroupIdBean;

public interface DebugApi {
    // 获取ABGroupId
    @GET("/api/news/v1/jsonp/abgroup")
    Observable<ABGroupIdBean> getABGroupId(@Query(value = "deviceId") String deviceId,
                                            @Query(value = "debug") int debug
    );
}
