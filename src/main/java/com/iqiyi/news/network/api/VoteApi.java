/*
 * Declares Retrofit requests for vote lists, vote PK detail, progress and casting, batch comment
 * lists, movie and uploader danmu, a form-posted cost call and a task-completion call. Each result
 * is parsed into a venus entity and delivered through an RxJava 1 Observable, which sends the
 * request when it is subscribed. Every method ends with a map whose entries Retrofit appends after
 * the named parameters, so values shared across calls travel with each one.
 */
package com.iqiyi.news.network.api;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

import venus.comment.CommentsVoteEntity;
import venus.vote.ActivityVoteBean;
import venus.vote.BulletEntity;
import venus.vote.BulletVisitEntity;
import venus.vote.CostDanceVoteBean;
import venus.vote.VoteBulletScreenEntity;
import venus.vote.VoteListEntity;
import venus.vote.VotePKDetailEntity;
import venus.vote.VotePkEntity;

public interface VoteApi {

    /**
     * Query values go out in parameter order. For example, page=1, size=20, latest=0, test=false
     * gives /api/news/v1/votes?page=1&size=20&latest=0&test=false, followed by the map entries.
     * The boolean is written as true or false.
     */
    @GET("/api/news/v1/votes")
    Observable<VoteListEntity> getVoteList(
            @Query("page") int page,
            @Query("size") int size,
            @Query("latest") int latest,
            @Query("test") boolean test,
            @QueryMap Map<String, String> domainParams
    );

    @GET("/api/news/v1/votepk_detail")
    Observable<VotePKDetailEntity> getVotePKDetail(
            @Query("newsId") long newsId,
            @Query("test") boolean test,
            @QueryMap Map<String, String> domainParams);

    @GET("/api/news/v1/votepk_progress")
    Observable<VoteBulletScreenEntity> votePkProgress(
            @Query("newsId") long newsId,
            @Query("test") boolean test,
            @Query("ts") long ts,
            @QueryMap Map<String, String> domainParams);

    @GET("/api/hudong/v1/votepk")
    Observable<VotePkEntity> votePk(
            @Query("newsId") long newsId,
            @Query("option") int option,
            @Query("test") boolean test,
            @QueryMap Map<String, String> domainParams);

    /**
     * Both overloads hit the same path. This one sends test, and the other sends pageSize and hot
     * instead.
     */
    @GET("/api/news/v1/batchCommentList")
    Observable<CommentsVoteEntity> getFourImagePK(
            @Query("qitanId") String qitanId,
            @Query("test") boolean test,
            @QueryMap Map<String, String> domainParams
    );

    /**
     * The Java parameter named cache is sent under the query key hot.
     */
    @GET("/api/news/v1/batchCommentList")
    Observable<CommentsVoteEntity> getFourImagePK(
            @Query("qitanId") String qitanId,
            @Query("pageSize") int pageSize,
            @Query("hot") boolean cache,
            @QueryMap Map<String, String> domainParams
    );

    @GET("/api/news/v1/movie/space/visit")
    Observable<BulletVisitEntity> sendMovieDanmuVisit(
            @Query("movieId") long id, @QueryMap Map<String, String> params);

    @GET("/api/news/v1/movie/space/danmu")
    Observable<BulletEntity> getDanmu(@Query("movieId") long movieId, @QueryMap Map<String, String> params);

    @GET("/api/news/v1/wemedia/space/danmu")
    Observable<BulletEntity> getDanmuMediaer(@Query("uploaderId") long uploaderId, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/api/route/smartapp/goldEagle/cost")
    Observable<CostDanceVoteBean> costDanceVotePost(@Field("voteAppId") String path,
                                                    @Field("vid") String storeName,
                                                    @Field("stoken") String token,
                                                    @Field("options") String options,
                                                    @Field("dfp") String deviceId,
                                                    @FieldMap Map<String, String> param);
    @GET("/api/hudong/v1/person/task/complete")
    Observable<ActivityVoteBean> obtainActivityVote(@Query("vid") String voteId,
                                                    @Query("taskId") String taskId,
                                                    @QueryMap Map<String, String> params);
}
