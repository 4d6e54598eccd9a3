/*
 * Sends watch and diswatch requests for a movie and loads movie space pages. Each call is a GET
 * keyed by a long id plus the caller's parameters.
 */
package com.iqiyi.news.network.api;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

import venus.MovieWatchBean;
import venus.MovieZoneBean;

public interface FilmApi {

    @GET("/api/news/v1/diswatch")
    Observable<MovieWatchBean> disWatch(@Query("movieId") long movieId, @QueryMap Map<String, String> params);

    /**
     * state goes out as a long query value next to movieId; disWatch sends no state.
     */
    @GET("/api/news/v1/watch")
    Observable<MovieWatchBean> doWatch(@Query("movieId") long movieId, @Query("state") long state, @QueryMap Map<String, String> params);

    @GET("/api/news/v1/moviespace")
    Observable<MovieZoneBean> getFilm(@Query("moviesId") long newsId, @QueryMap Map<String, String> params);

    /**
     * This is the paged form of getFilm under a different path. Both calls send their id under the
     * key moviesId.
     */
    @GET("/api/news/v1/movie/space")
    Observable<MovieZoneBean> getMoviesZoneList(@Query("moviesId") long newsId, @Query("pageNo") int pageNo, @QueryMap Map<String, String> params);
}
