/*
 * Retrofit endpoints for a star's home and relation pages, gallery and news, and the news linking
 * two stars, each also taking map entries as query parameters.
 */
package com.iqiyi.news.network.api;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

import venus.star.StarGalleryEntity;
import venus.star.StarHomeEntity;
import venus.star.StarNewsEntity;

public interface StarApi {
    /**
     * getStarHome and getStarRelation take the same entityId and name and both decode into
     * StarHomeEntity; a null entityId or name is left out of the query.
     */
    @GET("/api/news/v1/star/home")
    Observable<StarHomeEntity> getStarHome(@Query("entityId") String entityId, @Query("name") String name, @QueryMap Map<String, String> header_parms);

    @GET("/api/news/v1/star/getRelationPage")
    Observable<StarHomeEntity> getStarRelation(@Query("entityId") String entityId, @Query("name") String name, @QueryMap Map<String, String> header_parms);

    /**
     * The gallery and both news calls take no page number; each request is anchored by a
     * publishTime and newsId pair together with a pullType string.
     */
    @GET("/api/news/v1/star/gallery")
    Observable<StarGalleryEntity> getStarGallery(@Query("entityId") String entityId, @Query("publishTime") long publishTime, @Query("newsId") long newsId, @Query("pullType") String pullType, @QueryMap Map<String, String> header_parms);

    @GET("/api/news/v1/star/news")
    Observable<StarNewsEntity> getStarNews(@Query("entityId") String entityId, @Query("publishTime") long publishTime, @Query("newsId") long newsId, @Query("pullType") String pullType, @QueryMap Map<String, String> header_parms);

    @GET("/api/news/v1/star/relation")
    Observable<StarNewsEntity> getStarRelationNews(@Query("name1") String name1, @Query("name2") String name2, @Query("publishTime") long publishTime, @Query("newsId") long newsId, @Query("pullType") String pullType, @QueryMap Map<String, String> header_parms);
}
