/*
 * GET on ApiConfig host 1 whose query string is built entirely from the map passed in. Retrofit
 * throws when the map or any key or value in it is null.
 */
package com.iqiyi.datasource.network.reqapi;

import android.support.annotation.Keep;

import com.iqiyi.feeds.ApiCall;
import com.iqiyi.feeds.ApiConfig;
import com.iqiyi.feeds.ApiResponse;
import com.iqiyi.feeds.RxHost;
import com.iqiyi.feeds.StringEvent;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

@Keep
@RxHost(hostResolver = ApiConfig.class, host = 1)
public interface Ipv6ConfigApi {
	@GET("/fusion/3.0/https/ipv6")
	ApiCall<ApiResponse<StringEvent>> getConfig(@QueryMap Map<String, String> base);
}
