/*
 * Two GETs on ApiConfig host 15 that share one parameter list (episodeId, userType, errorCode,
 * episodeType) and both return EpisodeButtonEvent. They differ only in path:
 * queryVideoDetailButton versus queryVideoLayerButton.
 */
package com.iqiyi.datasource.network.reqapi;

import com.iqiyi.feeds.ApiCall;
import com.iqiyi.feeds.ApiConfig;
import com.iqiyi.feeds.ApiResponse;
import com.iqiyi.feeds.EpisodeButtonEvent;
import com.iqiyi.feeds.RxHost;

import retrofit2.http.GET;
import retrofit2.http.Query;

@RxHost(hostResolver = ApiConfig.class, host = 15)
public interface EpisodeButtonAPI {
    @GET("/api/route/haoduo/QSP/queryVideoDetailButton")
    ApiCall<ApiResponse<EpisodeButtonEvent>> getEpisodePageButton(@Query("episodeId") long episodeId,
                                                                      @Query("userType") int userType,
                                                                      @Query("errorCode") String errorCode,
                                                                      @Query("episodeType") int episodeType);

    /**
     * The signature is identical to getEpisodePageButton, so calling the wrong one still compiles
     * and simply queries the other path.
     */
    @GET("/api/route/haoduo/QSP/queryVideoLayerButton")
    ApiCall<ApiResponse<EpisodeButtonEvent>> getEpisodeLayerButton(@Query("episodeId") long episodeId,
                                                                     @Query("userType") int userType,
                                                                     @Query("errorCode") String errorCode,
                                                                     @Query("episodeType") int episodeType);

}
