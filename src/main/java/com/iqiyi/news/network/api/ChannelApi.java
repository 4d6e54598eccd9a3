/*
 * Posts the user's channel data as a body serialized by the converter, adds query values from the
 * map, and parses the reply into a ChannelUpdateBean.
 */
package com.iqiyi.news.network.api;

import android.support.annotation.Keep;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

import venus.channel.ChannelRequestBodyData;
import venus.channel.ChannelUpdateBean;

@Keep
public interface ChannelApi {

    /**
     * Holds a key name; no method in this interface refers to it.
     */
    String MANUFACTURER = "manufacturer";

    @POST("/api/news/v3/channels")
    Observable<ChannelUpdateBean> userchannelUpdate(
            @QueryMap Map<String, String> querys,
            @Body ChannelRequestBodyData channelRequestBodyData);

}
