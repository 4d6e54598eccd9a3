/*
 * Retrofit endpoints on ApiConfig host 12 for episode categories, episode lists, single episodes,
 * extra feed info and filtered episode listings. The category and list methods are overload pairs
 * that hit the same path and differ only in which query parameters they attach.
 */
package com.iqiyi.datasource.network.reqapi;

import com.iqiyi.feeds.ApiCall;
import com.iqiyi.feeds.ApiConfig;
import com.iqiyi.feeds.ApiResponse;
import com.iqiyi.feeds.CategoryEpisodeEvent;
import com.iqiyi.feeds.CategoryEvent;
import com.iqiyi.feeds.EpisodeListReply;
import com.iqiyi.feeds.EpisodeResultEvent;
import com.iqiyi.feeds.FeedExtraInfoEvent;
import com.iqiyi.feeds.RxHost;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 长视频
 */
@RxHost(hostResolver = ApiConfig.class, host = 12)
public interface EpisodeAPI {

    @GET("/api/haoduo/v1/episode/category")
    ApiCall<ApiResponse<CategoryEvent>> getEpisodeCategory();

    /**
     * Same path as the no-argument overload, with channelId added as a query parameter.
     */
    @GET("/api/haoduo/v1/episode/category")
    ApiCall<ApiResponse<CategoryEvent>> getEpisodeCategory(@Query("channelId") long channelId);

    /**
     * The parameter named channelId is sent as albumId, and isAll as getAll in its true/false text
     * form.
     */
    @GET("/api/haoduo/v1/episodeList")
    ApiCall<ApiResponse<EpisodeListReply>> getEpisodeList(@Query("albumId") long channelId,
                                                      @Query("getAll") boolean isAll);

    /**
     * Adds episodeId and episodeNo to the albumId and getAll pair of the shorter overload; the
     * reply type is the same EpisodeListReply.
     */
    @GET("/api/haoduo/v1/episodeList")
    ApiCall<ApiResponse<EpisodeListReply>> getEpisodeList(@Query("episodeId") long episodeId,
                                               @Query("albumId") long channelId,
                                               @Query("episodeNo") int episodeNo,
                                               @Query("getAll") boolean isAll);

    @GET("/api/haoduo/v1/episode")
    ApiCall<ApiResponse<EpisodeResultEvent>> getEpisode(@Query("episodeId") long episodeId);

    @GET("/api/haoduo/v1/extraFeedInfo")
    ApiCall<ApiResponse<FeedExtraInfoEvent>> getExtraFeedInfo
            (@Query("extraInfo") String extraInfo, @Query("newsId") long newsId);
    /**
     * The last argument, named episode, is sent as the options query parameter next to mode,
     * paging and channelName.
     */
    @GET("/api/haoduo/v1/episode/filter")
    ApiCall<ApiResponse<CategoryEpisodeEvent>> getEpisodeFilter
            (@Query("mode") int mode, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
             @Query("channelName") String channelName, @Query("options") String episode);
}
