/*
 * Retrofit endpoints for the lottery flow: checking whether the user may draw in an activity, and
 * claiming a video reward, both answered inside a BaseDataBean wrapper.
 */
package com.iqiyi.news.network.api;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

import venus.BaseDataBean;
import venus.lottery.BrowserVideoRewardEntity;
import venus.lottery.LotteryAccessBean;

/**
 * In the reward call, actionKey names the watched video, actionType and rpage are passed through
 * unchanged, and a null rpage or actionKey is dropped from the URL.
 */
public interface LotteryApi {

    /**
     * 查询抽奖资格
     *
     * @param activityId,获取此活动的抽奖资格
     * @return
     */
    @GET("/api/route/smartapp/lottery/queryActivityAdmission")
    public Observable<BaseDataBean<LotteryAccessBean>> queryActivityAdmission(@Query("activityId") int activityId, @QueryMap Map<String, String> header_parms);


    /**
     * 领取视频奖励
     *
     * @param actionType
     * @param rpage
     * @param actionKey  视频key
     * @return
     */
    @GET("/api/route/smartapp/lottery/revceiveVideoReward")
    public Observable<BaseDataBean<BrowserVideoRewardEntity>> revceiveVideoReward(@Query("actionType") int actionType, @Query("rpage") String rpage, @Query("actionKey") String actionKey, @QueryMap Map<String, String> header_parms);

}
