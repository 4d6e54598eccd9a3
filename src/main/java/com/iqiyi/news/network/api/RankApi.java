/*
 * Retrofit endpoints for ranking data: a box-office list, entertainment and operated rank lists, a
 * paged top list and a typed ranking list.
 */
package com.iqiyi.news.network.api;

import android.support.annotation.Keep;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

import venus.BoxOfficeBean;
import venus.OperateRankListBean;
import venus.RankListData;
import venus.RankingListBean;

@Keep
public interface RankApi {
    /**
     * 获取票房榜单
     */
    @GET("/api/news/v1/bangdan")
    Observable<BoxOfficeBean> boxOffice(@Query("bangDanId") String bangDanId, @QueryMap Map<String, String> header_parms);

    @GET("/api/news/v1/entertainment/rankingList")
    Observable<Response<RankingListBean>> entertainmentRankingList(@QueryMap Map<String, String> header_parms);

    @GET("/api/news/v1/topList")
    Observable<RankListData> rankTopList(@Query("type") String type, @Query("page") int page, @Query("size") int size, @QueryMap Map<String, String> header_parms);

    /**
     * Uses the same path as entertainmentRankingList but sends newsId, type and channelId and
     * decodes into OperateRankListBean, so the caller must pick the method that matches the reply
     * shape it expects.
     */
    @GET("/api/news/v1/entertainment/rankingList")
    Observable<Response<OperateRankListBean>> operateRankList(@Query("newsId") long newsId, @Query("type") int type, @Query("channelId") long channelId, @QueryMap Map<String, String> header_parms);


    /**
     * Unlike the Response-wrapped calls above, a non-2xx reply here reaches the subscriber as an
     * error.
     */
    @GET("/api/news/v1/rankingList")
    Observable<RankingListBean> rankingList(@Query("type") int type, @QueryMap Map<String, String> header_parms);

}
