package com.iqiyi.datasource.network.reqapi.history;

import com.iqiyi.feeds.ApiCall;
import com.iqiyi.feeds.ApiConfig;
import com.iqiyi.feeds.ApiResponse;
import com.iqiyi.feeds.ClearHistoryEvent;
import com.iqiyi.feeds.DeleteHistoryEvent;
import com.iqiyi.feeds.HistoryFeeds;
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
 * 浏览历史列表接口定义
 */
public interface BrowseApi {

    /**
     * 获取浏览历史列表接口定义
     */
    @RxHost(hostResolver = ApiConfig.class, host = 0)
    @GET("/api/news/v1/haoduo/historyFeeds")
    ApiCall<ApiResponse<HistoryFeeds>> getHistoryFeeds(@Query("lastUpdateTime") long lastUpdateTime,
                                                       @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * 清空
     */
    @RxHost(hostResolver = ApiConfig.class, host = 9)
    @FormUrlEncoded
    @POST("/api/news/v1/history")
    ApiCall<ApiResponse<ClearHistoryEvent>> clearAll(@Field("historyState") int applyCode, @Field("batch") int batch);

    /**
     * 浏览历史上报接口
     */
    @RxHost(hostResolver = ApiConfig.class, host = 9)
    @POST("/api/news/v1/history")
    ApiCall<ApiResponse<HistoryReportResult>> reportHistory(@Query("historyState") int applyCode,
                                                            @Query("batch") int batch, @Body RequestBody body);
    /**
     * 浏览历史删除接口
     */
    @RxHost(hostResolver = ApiConfig.class, host = 9)
    @POST("/api/news/v1/history")
    ApiCall<ApiResponse<DeleteHistoryEvent>> deleteHistory(@Query("historyState") int applyCode, @Query("batch") int batch, @Body RequestBody body);
}
