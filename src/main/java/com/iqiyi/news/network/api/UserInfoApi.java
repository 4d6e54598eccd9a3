/*
 * Retrofit endpoints for a user's room page head and published feeds, the user's uploaded video
 * list, and deleting an uploaded video by news ID or by video QC ID.
 */
package com.iqiyi.news.network.api;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

import venus.BaseDataBean;
import venus.feed.UserInfoWorkBean;
import venus.user.UserVideoDeleteEntityWrapper;
import venus.user.UserVideoListWrapperEntity;
import venus.wemedia.FollowEntity;

/**
 * 用户个人信息的呈现
 */
public interface UserInfoApi {

    @GET("/api/news/v1/user/roompage/head")
    Observable<BaseDataBean<FollowEntity>> getUserInfo(@Query("targetId") String targetId,@QueryMap Map<String,String> header_parms);

    /**
     * Pages by lastRecordTime and pageSize rather than by a page number.
     */
    @GET("/api/news/v1/user/roompage/feeds")
    Observable<BaseDataBean<UserInfoWorkBean>> getUserInfoPublish(@Query("targetId") String targetId, @Query("type") int type,
                                                                  @Query("lastRecordTime") long lastRecordTime, @Query("pageSize") int pageSize,
                                                                  @QueryMap Map<String, String> header_parms);

    /**
     * A POST whose inputs all travel in the query string, so Retrofit sends it with an empty body.
     */
    @POST("/api/news/v1/ugc/movieList")
    Observable<UserVideoListWrapperEntity> getUserVideoList(@Query("uploadTime") long uploadTime, @Query("size") int size,
                                                            @QueryMap Map<String, String> header_parms);

    /**
     * Both delete calls share this path and differ only in whether newsId or videoQcId is sent;
     * following parameter order, the map entries come before that key in the query string.
     */
    @POST("/api/news/v1/ugc/deleteMovie")
    Observable<UserVideoDeleteEntityWrapper> deleteUserVideo(@QueryMap Map<String, String> header_parms, @Query("newsId") String newsId);

    @POST("/api/news/v1/ugc/deleteMovie")
    Observable<UserVideoDeleteEntityWrapper> deleteUserVideoByQcId(@QueryMap Map<String, String> header_parms, @Query("videoQcId") String videoQcId);

}
