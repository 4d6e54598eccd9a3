/*
 * Retrofit interface declaring the POST that sends the user's channel data and returns a
 * ChannelEvent; its host is resolved by ApiConfig through the RxHost annotation.
 */
package com.iqiyi.feeds.channel;

import android.support.annotation.Keep;

import com.iqiyi.feeds.ApiCall;
import com.iqiyi.feeds.ApiConfig;
import com.iqiyi.feeds.ApiResponse;
import com.iqiyi.feeds.RxHost;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import venus.channel.ChannelEvent;
import venus.channel.ChannelRequestBodyData;

@RxHost(host = 4, hostResolver = ApiConfig.class)
@Keep
public interface ChannelApi {
    String MANUFACTURER = "manufacturer";

    /**
     * The map entries become URL query parameters, while the body object is serialized as the
     * request body.
     */
    @POST("/api/haoduo/v3/channels")
    ApiCall<ApiResponse<ChannelEvent>> userchannelUpdate(@QueryMap Map<String, String> queries, @Body ChannelRequestBodyData body);

}
