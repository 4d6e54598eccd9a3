/*
 * Declares the Retrofit endpoints for comments: paged comment and reply lists, a token fetch, like
 * and unlike, publishing comments and replies, reporting, and deleting comments and replies. Each
 * method returns an ApiCall typed with its response, which is wrapped in ApiResponse everywhere
 * except the token call. The paths name no host; the RxHost annotation on the interface names a
 * resolver for it. Publishing and replying each come in two forms: the form-encoded versions send
 * every value in a url-encoded body. The Observe/Observer versions move those values into the
 * query string, which leaves the body free to carry a list of CommentImageUploadEntity.
 */
package com.iqiyi.comment.net;

import com.iqiyi.comment.entity.QichuanTokenV2EntityWrapper;
import com.iqiyi.feeds.ApiCall;
import com.iqiyi.feeds.ApiConfig;
import com.iqiyi.feeds.ApiResponse;
import com.iqiyi.feeds.CommentDataEvent;
import com.iqiyi.feeds.CommentDeleteEvent;
import com.iqiyi.feeds.CommentLikeEvent;
import com.iqiyi.feeds.CommentPublishEvent;
import com.iqiyi.feeds.CommentRemoveLikeEvent;
import com.iqiyi.feeds.CommentReplyEvent;
import com.iqiyi.feeds.DeleteCommentEvent;
import com.iqiyi.feeds.GetReplyEvent;
import com.iqiyi.feeds.ReportEvent;
import com.iqiyi.feeds.RxHost;

import java.util.ArrayList;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 评论IApi
 */
@RxHost(hostResolver = ApiConfig.class, host = 2)
public interface CommentApi {

    /**
     * Pages through the comments of one qitanId. pageNum, pageSize, hot, hotSize, newsId and
     * includeVoteOption are primitives, so they are always sent. Retrofit omits a query whose
     * String value is null, so channel, timestamp, qypid, targetCommentId, targetReplyId and
     * resType can be left null to leave them out of the URL.
     */
    @GET("/api/news/v1/commentList")
    ApiCall<ApiResponse<CommentDataEvent>> getRxCommentList(@Query("qitanId") long qitanId,
                          @Query("pageNum") int pageNum,
                          @Query("pageSize") int pageSize,
                          @Query("hot") boolean hot,
                          @Query("hotSize") int hotSize,
                          @Query("newsId") long newsId,
                          @Query("includeVoteOption") int includeVoteOption,
                          @Query("channel") String channel,
                          @Query("timestamp") String timestamp,
                          @Query("qypid") String qypid,
                          @Query("targetCommentId") String targetCommentId,
                          @Query("targetReplyId") String targetReplyId,
                          @Query("qitanid_res_type") String resType);

    /**
     * Lists the replies under one contentid. Its paging names are page and page_size, not the
     * pageNum/pageSize of the comment list. need_comment is a primitive boolean, so it is always
     * sent as true or false.
     */
    @GET("/qx_api/comment/get_replies")
    ApiCall<ApiResponse<GetReplyEvent>> getReplies(@Query("contentid") String contentId,
                                               @Query("uid") String uid,
                                               @Query("page") int page,
                                               @Query("page_size") int pageSize,
                                               @Query("sort") String sort,
                                               @Query("need_comment") boolean needComment,
                                               @Query("qitanid_res_type") String resType);

    /**
     * Takes no arguments. Its result is the QichuanTokenV2EntityWrapper itself rather than an
     * ApiResponse wrapper.
     */
    @GET("/wowapi/v1/qichuan/token")
    ApiCall<QichuanTokenV2EntityWrapper> getRxQichuanToken();

    // 点赞
    @POST("/qx_api/comment/like")
    ApiCall<ApiResponse<CommentLikeEvent>> like(@Query("authcookie") String authcookie,
                                    @Query("contentid")String contentId,
                                    @Query("appid") String appid,
                                    @Query("sourceId") String sourceId,
                                    @Query("qitanid_res_type")String resType);
    // 取消点赞
    @POST("/qx_api/comment/remove_like")
    ApiCall<ApiResponse<CommentRemoveLikeEvent>> removeLike(@Query("authcookie") String authcookie,
                                    @Query("contentid") String contentId,
                                    @Query("sourceId") String sourceId,
                                    @Query("appid") String appid,
                                    @Query("qitanid_res_type") String resType);

    /**
     * Form-encoded: every argument travels in the url-encoded POST body, and appid is sent as an
     * int. The argument order here differs from the query-based replyObserve only by the trailing
     * image body.
     */
    @FormUrlEncoded
    @POST("/api/route/comment/publishReply")
    ApiCall<ApiResponse<CommentReplyEvent>> reply(@Field("authcookie") String authcookie,
                                 @Field("contentid") String contentId,
                                 @Field("replyid") String replyId,
                                 @Field("text")String text,
                                 @Field("bussiness_type")String businessType,
                                 @Field("headLineId")String headLineId,
                                 @Field("headLineName")String headLineName,
                                 @Field("appid")int appid,
                                 @Field("sourceId") String sourceId);

    /**
     * Uses the same path as reply but is not form-encoded. The reply text, names and ids become
     * query parameters, so long text lengthens the URL. The body is the image list, serialized by
     * whichever converter the Retrofit instance was built with.
     */
    @POST("/api/route/comment/publishReply")
    ApiCall<ApiResponse<CommentReplyEvent>> replyObserve(@Query("authcookie") String authcookie,
                                 @Query("contentid") String contentId,
                                 @Query("replyid") String replyId,
                                 @Query("text")String text,
                                 @Query("bussiness_type")String businessType,
                                 @Query("headLineId")String headLineId,
                                 @Query("headLineName")String headLineName,
                                 @Query("appid")int appid,
                                 @Query("sourceId") String sourceId,
                                 @Body ArrayList<CommentImageUploadEntity> imageUploadEntities);

    /**
     * Form-encoded comment publish. author is a long and appid an int. channel is the last
     * argument here, but in publishObserver it comes after the image body, so arguments cannot be
     * passed in the same positions to both methods.
     */
    @FormUrlEncoded
    @POST("/api/route/comment/publishComment")
    ApiCall<ApiResponse<CommentPublishEvent>> publish(@Field("authcookie") String authcookie,
                               @Field("qitanid_res_type") String resType,
                               @Field("qitanid") String qitanId,
                               @Field("sourceId") String sourceId,
                               @Field("headLineId") String headLineId,
                               @Field("headLineTitle") String headLineTitle,
                               @Field("text") String text,
                               @Field("appid") int appid,
                               @Field("author")long author,
                               @Field("channel")String channel);

    /**
     * Query-string variant of publish on the same path, with the image list as the request body.
     * The order of resType, qitanId and sourceId matches publish, but channel follows the body
     * argument.
     */
    @POST("/api/route/comment/publishComment")
    ApiCall<ApiResponse<CommentPublishEvent>> publishObserver(@Query("authcookie") String authcookie,
                                      @Query("qitanid_res_type") String resType,
                                      @Query("qitanid") String qitanId,
                                      @Query("sourceId") String sourceId,
                                      @Query("headLineId") String headLineId,
                                      @Query("headLineTitle") String headLineTitle,
                                      @Query("text") String text,
                                      @Query("appid") int appid,
                                      @Query("author")long author,
                                      @Body ArrayList<CommentImageUploadEntity> imageUploadEntities,
                                      @Query("channel")String channel);

    /**
     * Sent as a GET, so every report value, including reportNickName and reportUid, is placed in
     * the query string. reportReason is passed through as an int code.
     */
    @GET("/wowapi/multiapi/comment/report_comment")
    ApiCall<ApiResponse<ReportEvent>> reportComment(@Query("authcookie")String authcookie,
                                            @Query("reportReason")int reportReason,
                                            @Query("contentid")String contentID,
                                            @Query("reportNickName")String reportNickName,
                                            @Query("reportUid")String reportUid,
                                            @Query("qitanid_res_type")String resType);

    /**
     * Form-encoded deletion of one comment, identified by the contentid field, with appid as an
     * int field.
     */
    @FormUrlEncoded
    @POST("/sns-comment-api/comment/delete")
    ApiCall<ApiResponse<CommentDeleteEvent>> deleteComment(@Field("authcookie")String authcookie,
                                    @Field("appid")int appid,
                                    @Field("contentid")String contentID,
                                    @Field("qitanid_res_type")String resType);

    /**
     * The reply to delete goes in a form field named id rather than contentid. qitanid_res_type is
     * attached as a query parameter, while the other values stay in the form body.
     */
    @FormUrlEncoded
    @POST("/sns-comment-api/comment/delete_reply")
    ApiCall<ApiResponse<DeleteCommentEvent>> deleteReply(@Field("authcookie")String authcookie,
                                    @Field("appid")int appid,
                                    @Field("id")String contentID,
                                    @Query("qitanid_res_type")String resType);
}
