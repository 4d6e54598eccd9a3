/*
 * Retrofit declaration of a single user-action report call, sent to host 5 resolved through
 * ApiConfig. Every argument becomes a query parameter of the GET, and the reply is typed as an
 * EmptyEvent wrapped in ApiResponse.
 */
package com.iqiyi.datasource.network.reqapi;

import android.support.annotation.Keep;

import com.iqiyi.feeds.ApiConfig;
import com.iqiyi.feeds.ApiCall;
import com.iqiyi.feeds.ApiResponse;
import com.iqiyi.feeds.EmptyEvent;
import com.iqiyi.feeds.RxHost;

import retrofit2.http.GET;
import retrofit2.http.Query;

@RxHost(hostResolver = ApiConfig.class, host = 5)
@Keep
public interface ActionApi {
    /**
     * The token argument travels as the authCookie query parameter, so it is part of the request
     * URL rather than a header.
     */
    @GET("/api/route/haoduo/user/action")
    ApiCall<ApiResponse<EmptyEvent>> onAction(@Query("actionType") int type,
                                              @Query("actionKey") String actionKey,
                                              @Query("authCookie") String token,
                                              @Query("rpage")String rpage,
                                              @Query("ext")String ext);

}
