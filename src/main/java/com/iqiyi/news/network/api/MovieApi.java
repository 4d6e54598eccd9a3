/*
 * Retrofit endpoints for film and series data: a movie list for one state, lists for several
 * states at once, an uploader's albums and watch items, and the episodes of a series.
 */
package com.iqiyi.news.network.api;

import com.iqiyi.news.card.baseEntity.ApiEntity;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

import venus.AlbumAndWatchBean;
import venus.MovieListBean;
import venus.MovieTabItemBean;
import venus.MoviesSeriesEntity;

public interface MovieApi{
    /**
     * 影视tab数据请求
     * @return
     */
    @GET("/api/news/v1/watch_movie_list")
    Observable<Response<MovieListBean>> getSingleTypeMovieList(@Query("state") String state, @Query("page") int page,
            @Query("size") int size, @QueryMap Map<String, String> queryMap);

    /**
     * Takes a states string where getSingleTypeMovieList takes one state; both are wrapped in
     * Response, so HTTP status and headers stay visible to the caller.
     */
    @GET("/api/news/v1/watch_movie_lists")
    Observable<Response<MovieTabItemBean>> getMovieList(@Query("states") String states, @Query("page") int page,
            @Query("size") int size, @QueryMap Map<String, String> queryMap);

    /**
     * Pages by pageNum and pageSize, unlike the page and size used by the list calls above.
     */
    @GET("/api/news/v1/secordSection")
    Observable<AlbumAndWatchBean> getAblumAndWatch(@Query("uploaderId") String uploaderId,
                                                   @Query("pageSize") int pageSize,
                                                   @Query("pageNum") int pageNum,
                                                   @QueryMap Map<String, String> header_parmas);

    @GET("/api/news/v1/movie/episodes")
    Observable<ApiEntity<MoviesSeriesEntity>> getMoviesSeries(@QueryMap Map<String, String> header_parmas);
}
