/*
 * Declares the Retrofit endpoints for tasks and rewards: querying the task list, claiming a task
 * reward, querying and claiming a time-based reward, and signing in. Each call returns an ApiCall
 * wrapping an ApiResponse of the matching event type. Every method takes a QueryMap whose entries
 * are appended to the request's query string alongside the named parameters.
 */
package com.iqiyi.feeds.score.net;

import com.iqiyi.feeds.ApiCall;
import com.iqiyi.feeds.ApiConfig;
import com.iqiyi.feeds.ApiResponse;
import com.iqiyi.feeds.RxHost;
import com.iqiyi.feeds.QueryTimeRewardEvent;
import com.iqiyi.feeds.SignInEvent;
import com.iqiyi.feeds.TaskListEvent;
import com.iqiyi.feeds.score.event.CompleteAndRewardEvent;
import com.iqiyi.feeds.score.event.GetTimeRewardEvent;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The base host is chosen by ApiConfig from the host value 5, so the paths below carry only the
 * route.
 */
@RxHost(host = 5, hostResolver = ApiConfig.class)
public interface ScoreApi {

    @GET("/api/route/haoduo/cash/queryTaskList")
    ApiCall<ApiResponse<TaskListEvent>> taskList(@Query(value = "options") String str, @QueryMap Map<String, String> parameters);

    @GET("/api/route/haoduo/cash/getTaskReward")
    ApiCall<ApiResponse<CompleteAndRewardEvent>> complete(@Query(value = "typeCode") int typeCode, @Query(value = "taskId") String taskId,
                                                          @Query(value = "extInfo") String extInfo, @Query(value = "reqId") String reqId,
                                                          @Query(value = "dfp") String dfp, @QueryMap Map<String, String> parameters);

    @GET("/api/route/haoduo/time/queryTimeRewardPopup")
    ApiCall<ApiResponse<QueryTimeRewardEvent>> queryTimeReward(@QueryMap Map<String, String> parameters);

    @GET("/api/route/haoduo/time/getTimeReward")
    ApiCall<ApiResponse<GetTimeRewardEvent>> getTimeReward(@Query("rewardId") String rewardId, @Query("isPush") int isTimeOut, @QueryMap Map<String, String> parameters);
    /**
     * 签到
     */
    @GET("/api/route/haoduo/cash/sign")
    ApiCall<ApiResponse<SignInEvent>> signIn(@QueryMap Map<String, String> parameters);


}
