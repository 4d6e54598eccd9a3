/*
 * Retrofit interface for two GET calls: one fetches countdown activity info as an RPinfoEvent, the
 * other requests a countdown task reward for a feed and request id as a RedPacketRewardEvent.
 */
package com.iqiyi.feeds.redpacket;

import com.iqiyi.feeds.ApiCall;
import com.iqiyi.feeds.ApiConfig;
import com.iqiyi.feeds.ApiResponse;
import com.iqiyi.feeds.RxHost;

import retrofit2.http.GET;
import retrofit2.http.Query;

@RxHost(hostResolver = ApiConfig.class, host = 5)
public interface RedPacketApi {
    @GET("/api/route/haoduo/cash/queryCountdownActivityInfo")
    ApiCall<ApiResponse<RPinfoEvent>> queryCountdownActivityInfo();


    /**
     * feedId and reqId become query parameters, and Retrofit leaves out any query parameter whose
     * value is null.
     */
    @GET("/api/route/haoduo/cash/getCountdownTaskReward")
    ApiCall<ApiResponse<RedPacketRewardEvent>> getCountdownTaskReward(@Query("feedId") String feedId, @Query("reqId") String reqId);
}
