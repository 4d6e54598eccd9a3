/*
 * Declares the discovery calls. Most of them share the card/{fieldPath} route. There the path
 * segment selects the card, and each method's return type selects the bean the JSON is parsed
 * into. Callers must therefore pair each method with the matching fieldPath value. The fields_
 * constants hold those path values.
 */
package com.iqiyi.news.network.api;

import android.support.annotation.Keep;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

import venus.WeMediaLoopVideoBeanEx;
import venus.discover.DiscoverAllEntity;
import venus.discover.DiscoverFeedListEntity;
import venus.discover.DiscoverMovieFeedListEntity;
import venus.discover.DiscoverTopListEntity;
import venus.discover.DiscoverZhuanLanEntity;
import venus.discover.HotRankingEntity;

@Keep
public interface DiscoverApi {
    /**
     * These are the values for the path segment. For example, getDiscoverData with fields_bangdan
     * requests /api/news/v1/card/bangdan01.
     */
    String fields_ALL = "all";
    String fields_bangdan = "bangdan01";
    String fields_lunbo = "lunbo01";
    String fields_zhuanlan = "zhuanlan01";
    String fields_movies = "mcollection01";



    /*-----------------top---------------------*/

    @Deprecated
    @GET("/api/news/v2/discovery/top")
    Observable<DiscoverTopListEntity> getDiscoverTopList(@QueryMap Map<String, String> params);

    @GET("/api/news/v1/card/{fieldPath}")
    Observable<DiscoverTopListEntity> getDiscoverData(@Path("fieldPath") String path, @QueryMap Map<String, String> params);

    /**
     * Two overloads share this route. Both always send pageNo and pageSize, and only the second
     * adds moviesId.
     */
    @GET("/api/news/v1/card/{fieldPath}")
    Observable<DiscoverMovieFeedListEntity> getDiscoverMovieBottomList(@Path("fieldPath") String path, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("collectionId") String collectionId,@QueryMap Map<String, String> params);

    @GET("/api/news/v1/card/{fieldPath}")
    Observable<DiscoverMovieFeedListEntity> getDiscoverMovieBottomList(@Path("fieldPath") String path, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("collectionId") String collectionId, @Query("moviesId") long moviesId, @QueryMap Map<String, String> params);

    @GET("/api/news/v1/card/{fieldPath}")
    Observable<DiscoverAllEntity> getDiscoverFeedListList(@Path("fieldPath") String path, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @QueryMap Map<String, String> params);

    @GET("/api/news/v1/card/{fieldPath}")
    Observable<WeMediaLoopVideoBeanEx> getDiscoverLoopView(@Path("fieldPath") String path, @QueryMap Map<String, String> params);

    /**
     * Because of the Response wrapper, a non-2xx reply reaches onNext with its status and a null
     * body instead of ending the stream with an error.
     */
    @GET("/api/news/v1/card/{fieldPath}")
    Observable<Response<DiscoverZhuanLanEntity>> getDiscoverZhuanLan(@Path("fieldPath") String path, @QueryMap Map<String, String> params);
    /*-----------------discovery feeds---------------------*/

    @GET("/api/news/v1/ranking")
    Observable<HotRankingEntity> hotRanking(@QueryMap Map<String, String> params);
    /**
     * This route pages with "page", while the card calls above use pageNo.
     */
    @GET("/api/news/v2/discovery/bottom")
    Observable<DiscoverFeedListEntity> getDiscoverBottomList(@Query("page") int pageNo, @QueryMap Map<String, String> params);

}
