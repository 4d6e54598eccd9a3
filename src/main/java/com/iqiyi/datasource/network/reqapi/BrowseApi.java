/*
 * Declares Retrofit endpoints for browsing history: three POST calls to one history path, told
 * apart by their historyState and batch values and by response type, plus a paged GET for history
 * feeds. Each method's host comes from ApiConfig through the key in its RxHost annotation, so
 * methods with different keys may reach different servers.
 */
package com.iqiyi.datasource.network.reqapi;

import com.iqiyi.feeds.ApiCall;
import com.iqiyi.feeds.ApiResponse;
import com.iqiyi.feeds.ClearHistoryResult;
import com.iqiyi.feeds.DeleteHistoryResult;
import com.iqiyi.feeds.HistoryFeedsResult;
import com.iqiyi.feeds.ApiConfig;
import com.iqiyi.feeds.ReportHistoryResult;
import com.iqiyi.feeds.RxHost;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface BrowseApi {
    /**
     *  历史记录删除
     */
    @RxHost(hostResolver = ApiConfig.class, host = 9)
    @FormUrlEncoded
    @POST("/api/news/v1/history")
    ApiCall<ApiResponse<ClearHistoryResult>> clearAll(@Field("historyState") int deleteParam, @Field("batch") int type);

    /**
     * 历史记录删除 历史记录部分删除使用POST请求
     * @param historyState 操作类型
     * @param batch 是否批量
     */
    @RxHost(hostResolver = ApiConfig.class, host = 9)
    @POST("/api/news/v1/history")
    ApiCall<ApiResponse<DeleteHistoryResult>> deleteHistory(@Query("historyState") int historyState, @Query("batch") int batch, @Body RequestBody body);




    /**
     * 上报历史记录
     * @param historyState    历史记录状态
     * @param batch        是否批量
     */
    @RxHost(hostResolver = ApiConfig.class, host = 9)
    @POST("/api/news/v1/history")
    ApiCall<ApiResponse<ReportHistoryResult>> reportHistory(@Query("historyState") int historyState, @Query("batch") int batch, @Body RequestBody body);


    /**
     * 历史记录Feeds接口
     */
    @RxHost(hostResolver = ApiConfig.class, host = 0)
    @GET("/api/news/v1/haoduo/historyFeeds")
    ApiCall<ApiResponse<HistoryFeedsResult>> getHistoryFeeds(@Query("lastUpdateTime") long lastUpdateTime, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);
}
