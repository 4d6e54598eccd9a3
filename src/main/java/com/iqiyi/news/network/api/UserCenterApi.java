/*
 * Retrofit endpoints for the personal center: the center feed, user info after login, and cancel
 * calls that undo likes, comments, replies, votes and reposts on articles and hudong items.
 * userInfo sends is_need_follow as withFollowCount and the userids string as ppuids.
 */
package com.iqiyi.news.network.api;

import android.support.annotation.Keep;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

import venus.StringDataBean;
import venus.UserCenterBean;
import venus.UserInfoBean;

/**
 * 个人中心
 */
@Keep
public interface UserCenterApi {
    /**
     * Pages with a context string, ts and size; a null userid or context is left out of the query.
     */
    @GET("/api/news/v2/user/center")
    Observable<UserCenterBean> userCenter(@Query("userid") String userid, @Query("context") String context, @Query("ts") long ts, @Query("size") int size, @QueryMap Map<String, String> header_parms);

    /**
     * 用户登录后用户信息
     *
     * @param userids
     * @return
     */
    @GET("/api/news/v1/user/passport/info")
    Observable<UserInfoBean> userInfo(@Query("withFollowCount") String is_need_follow, @Query("ppuids") String userids, @QueryMap Map<String, String> header_parms);

    /**
     * Each cancel call returns Response<StringDataBean>, so a non-2xx status arrives as a value
     * and the caller must check isSuccessful before trusting the body.
     */
    @GET("/api/news/v1/user/center/articlelike/cancel")
    Observable<Response<StringDataBean>> cancelArticleLike(@Query("feedid") String feedid, @Query("userid") String userid, @QueryMap Map<String, String> header_parms);

    @GET("/api/news/v1/user/center/cmt/cancel")
    Observable<Response<StringDataBean>> cancelCMT(@Query("feedid") String feedid, @Query("userid") String userid, @Query("cmtid") String cmtid, @QueryMap Map<String, String> header_parms);

    @GET("/api/news/v1/user/center/cmtlike/cancel")
    Observable<Response<StringDataBean>> cancelCMTLike(@Query("feedid") String feedid, @Query("userid") String userid, @Query("cmtid") String cmtid, @QueryMap Map<String, String> header_parms);

    /**
     * Reply cancels identify the target by cmtid, hostcmtid and replyid together; a null among
     * them is dropped from the URL rather than rejected.
     */
    @GET("/api/news/v1/user/center/reply/cancel")
    Observable<Response<StringDataBean>> cancelReply(@Query("feedid") String feedid, @Query("userid") String userid, @Query("cmtid") String cmtid, @Query("hostcmtid") String hostcmtid, @Query("replyid") String replyid, @QueryMap Map<String, String> header_parms);

    @GET("/api/news/v1/user/center/replylike/cancel")
    Observable<Response<StringDataBean>> cancelReplyLike(@Query("feedid") String feedid, @Query("userid") String userid, @Query("cmtid") String cmtid, @Query("hostcmtid") String hostcmtid, @Query("replyid") String replyid, @QueryMap Map<String, String> header_parms);

    @GET("/api/news/v1/user/center/votepk/cancel")
    Observable<Response<StringDataBean>> cancelVote(@Query("feedid") String feedid, @Query("userid") String userid, @QueryMap Map<String, String> header_parms);

    /**
     * The hudong variants key on hudongId in place of feedid and use their own paths.
     */
    @GET("/api/news/v1/user/center/hudongReply/cancel")
    Observable<Response<StringDataBean>> cancelHuDongReply(@Query("hudongId") String hudongId, @Query("userid") String userid, @Query("cmtid") String cmtid, @Query("hostcmtid") String hostcmtid, @Query("replyid") String replyid, @QueryMap Map<String, String> header_parms);

    @GET("/api/news/v1/user/center/hudonglike/cancel")
    Observable<Response<StringDataBean>> cancelHuDongArticleLike(@Query("hudongId") String hudongId, @Query("userid") String userid, @QueryMap Map<String, String> header_parms);

    @GET("/api/news/v1/user/center/hudongCmt/cancel")
    Observable<Response<StringDataBean>> cancelHuDongCMT(@Query("hudongId") String hudongId, @Query("userid") String userid, @Query("cmtid") String cmtid, @QueryMap Map<String, String> header_parms);

    /**
     * This is the only cancel call that takes both feedid and hudongId.
     */
    @GET("/api/news/v1/user/center/hudongRePost/cancel")
    Observable<Response<StringDataBean>> cancelHuDongRePost(@Query("feedid") String feedid, @Query("hudongId") String hudongId, @Query("userid") String userid, @QueryMap Map<String, String> header_parms);

}
