/*
 * Declares the comment calls: reading replies and comment lists, liking and unliking, deleting,
 * publishing, forwarding and replying. The form-encoded POSTs put each @Field and every @FieldMap
 * entry in the request body. The reads and the forward call carry everything in the query string
 * instead. Each method returns a cold Observable that sends the request only when subscribed. The
 * leading slash in every path resolves against the host root, not against any base URL path.
 */
package com.iqiyi.news.network.api;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

import venus.comment.CommentDataEntity;
import venus.comment.CommentDeleteEntity;
import venus.comment.CommentGetReplyEntity;
import venus.comment.CommentLikeEntity;
import venus.comment.CommentPublishEntity;
import venus.comment.CommentRemoveLikeEntity;
import venus.comment.CommentReplyEntity;

public interface CommentApi {

    /**
     * Ints and booleans are sent in their string form, for example page=2 and need_comment=true. A
     * null sort is left out of the URL.
     */
    @GET("/qx_api/comment/get_replies")
    Observable<CommentGetReplyEntity> getReplies(@Query(value = "contentid") String contentId, @Query(value = "uid") String uid, @Query(value = "page") int page, @Query(value = "page_size") int page_size, @Query(value = "sort") String sort, @Query(value = "need_comment") boolean need_comment);


    @FormUrlEncoded
    @POST("/qx_api/comment/like")
    Observable<CommentLikeEntity> like(@Field(value = "authcookie") String authCookie, @Field(value = "contentid") String contentId, @Field(value = "appid") String appId);

    @FormUrlEncoded
    @POST("/qx_api/comment/remove_like")
    Observable<CommentRemoveLikeEntity> removeLike(@Field(value = "authcookie") String authCookie, @Field(value = "contentid") String contentId);

    /**
     * Both delete calls use a different path prefix from the other writes. The map adds fields
     * beyond the fixed ones.
     */
    @FormUrlEncoded
    @POST("/sns-comment-api/comment/delete_reply")
    Observable<CommentDeleteEntity> deleteReply(@Field("authcookie") String authCookie, @Field("appid") int appid, @Field("id") long id, @FieldMap Map<String, String> fieldMap);

    @FormUrlEncoded
    @POST("/sns-comment-api/comment/delete")
    Observable<CommentDeleteEntity> deleteComment(@Field("authcookie") String authCookie, @Field("appid") int appid, @Field("contentid") long contentid, @FieldMap Map<String, String> fieldMap);


    /**
     * Every primitive argument is always sent, so a zero hotSize still appears as hotSize=0. A
     * null channel is dropped from the query.
     */
    @GET("/api/news/v1/commentList")
    Observable<CommentDataEntity> list(@Query(value = "qitanId") long qitanId, @Query(value = "pageNum") int pageNum, @Query(value = "pageSize") int pageSize, @Query(value = "hot") boolean hot, @Query(value = "hotSize") int hotSize, @Query(value = "includeVoteOption") int includeVoteOption, @Query(value = "newsId") long newsId, @Query(value = "channel") String channel,@QueryMap Map<String,String> fieldMap);

    /**
     * This overload shares its endpoint with the next one. This one sends appid, author and the
     * extra map fields; the next sends openudid and sign instead.
     */
    @FormUrlEncoded
    @POST("/api/route/comment/publishComment")
    Observable<CommentPublishEntity> publish(@Field("authcookie") String authCookie, @Field("qitanid_res_type") String qitanidResType, @Field("qitanid") String qitanId, @Field("sourceId") String sourceId, @Field("headLineId") String headLineId, @Field("headLineTitle") String headLineTitle, @Field("text") String text, @Field("appid") int appid, @Field("author") long author, @FieldMap Map<String, String> fieldMap);

    @FormUrlEncoded
    @POST("/api/route/comment/publishComment")
    Observable<CommentPublishEntity> publish(@Field("authcookie") String authCookie, @Field("qitanid_res_type") String qitanidResType, @Field("qitanid") String qitanId, @Field("sourceId") String sourceId, @Field("headLineId") String headLineId, @Field("headLineTitle") String headLineTitle, @Field("text") String text, @Field("openudid")String openudid, @Field("sign") String sign);

    /**
     * No body is declared, so every value, including content, travels as a query parameter.
     * headLineTitle is marked encoded, so callers must pass it already URL-encoded.
     */
    @Headers("Content-Type: application/json")
    @POST("/api/hudong/v1/hudong/repost")
    Observable<CommentPublishEntity> publishForwardingSquare(@Query("authcookie") String authCookie, @Query("qitanid_res_type") String qitanidResType, @Query("feedQitanId") String qitanId, @Query("feedId") String sourceId, @Query("headLineId") String headLineId, @Query(value="headLineTitle",encoded = true) String headLineTitle, @Query("content") String text, @Query("appid") int appid, @Query("author") long author, @QueryMap Map<String, String> fieldMap);

    /**
     * As with publish, null fields are left out of the form body rather than sent empty.
     */
    @FormUrlEncoded
    @POST("/api/route/comment/publishReply")
    Observable<CommentReplyEntity> reply(@Field("authcookie") String authCookie, @Field("contentid") String contentid, @Field("replyid") String replyid, @Field("text") String text, @Field("bussiness_type") String bussinessType, @Field("headLineId") String headLineId, @Field("headLineName") String headLineName, @Field("appid") int appid, @FieldMap Map<String, String> fieldMap);

}
