package com.iqiyi.datasource.network.reqapi.history;

import com.iqiyi.feeds.ApiCall;
import com.iqiyi.feeds.ApiConfig;
import com.iqiyi.feeds.ApiResponse;
import com.iqiyi.feeds.ClearHistoryResultEvent;
import com.iqiyi.feeds.DeleteHistoryResultEvent;
import com.iqiyi.feeds.HistoryFeedsEvent;
import com.iqiyi.feeds.HistoryReportResult;
import com.iqiyi.feeds.RxHost;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * description : 长视频历史记录
 */
@RxHost(hostResolver = ApiConfig.class, host = 12)
public interface BrowseLongVideoApi {

    /**
     * 长视频历史记录列表
     */
    @GET("/api/haoduo/v1/historyFeeds")
    ApiCall<ApiResponse<HistoryFeedsEvent>> getLongVideoHistoryFeeds(@Query("lastUpdateTime") long lastUpdateTime,
                                                                     @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 上报历史记录
     */
    @POST("/api/haoduo/v1/history")
    ApiCall<ApiResponse<HistoryReportResult>> reportLongVideoHistory(@Query("historyState") int historyState,
                                                                     @Query("batch") int batch, @Body RequestBody body);

    /**
     * 清空
     */
    @FormUrlEncoded
    @POST("/api/haoduo/v1/history")
    ApiCall<ApiResponse<ClearHistoryResultEvent>> clearAll(@Field("historyState") int applyCode, @Field("batch") int batch);

    /**
     * 长视频历史记录删除
     */
    @POST("/api/haoduo/v1/history")
    ApiCall<ApiResponse<DeleteHistoryResultEvent>> deleteLongVideoHistory(@Query("historyState") int applyCode, @Query("batch") int batch, @Body RequestBody body);
}
