package com.iqiyi.datasource.network.reqapi;

import com.iqiyi.feeds.ApiCall;
import com.iqiyi.feeds.ApiConfig;
import com.iqiyi.feeds.ApiResponse;
import com.iqiyi.feeds.RxHost;
import com.iqiyi.feeds.SearchChannelEvent;
import com.iqiyi.feeds.SearchDefaultWordEvent;
import com.iqiyi.feeds.SearchMiddleDataEvent;
import com.iqiyi.feeds.SearchSuggestEvent;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import venus.CardEvent;

/**
 * 搜索相关
 */
@RxHost(hostResolver = ApiConfig.class, host = 8)
public interface SearchApi {

    /**
     * 获取默认搜索词
     */
    @GET("/api/haoduo/v1/search/defaultwords")
    ApiCall<ApiResponse<SearchDefaultWordEvent>> getSearchDefaultWord();

    /**
     * 获取搜索中间页数据，带 hotOnly 参数
     */
    @GET("/api/haoduo/v1/whlNetSearch/billboard")
    ApiCall<ApiResponse<SearchMiddleDataEvent>> getSearchMiddleData(@Query("hotOnly") int hotonly);

    /**
     * 获取搜索中间页数据，不带 hotOnly 参数
     */
    @GET("/api/haoduo/v1/whlNetSearch/billboard")
    ApiCall<ApiResponse<SearchMiddleDataEvent>> getSearchMiddleData();

    /**
     * 获取搜索联想词
     */
    @GET("/api/haoduo/v1/search/suggest")
    ApiCall<ApiResponse<SearchSuggestEvent>> getSearchSuggest(@Query(value = "key", encoded = true) String query, @Query("rltnum") int num);


    /**
     * 获取搜索视频的结果
     */
    @GET("/api/news/card2/page/{pagePath}")
    ApiCall<ApiResponse<CardEvent>> getSearchVideoResult(
            @Path("pagePath") String pagePath,
            @Query(value = "query", encoded = true) String query,
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize,
            @Query(value = "dataType", encoded = true) String dataType,
            @Query("need_qc") int need_qc,
            @Query("p1") String p1,
            @Query("p") int p,
            @Query("s_source") String s_source
    );

    /**
     * 获取搜索频道的数据
     */
    @GET("/api/haoduo/v1/search/channel")
    ApiCall<ApiResponse<SearchChannelEvent>> getSearchChannel();

}
