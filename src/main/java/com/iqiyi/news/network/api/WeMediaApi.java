/*
 * Declares Retrofit requests for uploader lists, news and editor feeds, recommendations, follow
 * and subscribe actions for uploaders and stars, follow and fans lists, album lists and update
 * feeds, each returning an RxJava 1 Observable. Methods whose type is wrapped in Response emit
 * every HTTP reply with its status and headers, which leaves non-2xx handling to the caller. The
 * unwrapped ones signal onError for a non-2xx status. GET methods put their arguments in the query
 * string, while @FormUrlEncoded POST methods put them in the request body. Each method takes a map
 * whose entries are sent along with the named parameters.
 */
package com.iqiyi.news.network.api;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

import venus.wemedia.FansListBean;
import venus.FollowBean;
import venus.FollowInfoBean;
import venus.FollowTopBean;
import venus.FollowedListBean;
import venus.MediaAlbumListBean;
import venus.MediasAndStarsUpdateFeedsBean;
import venus.MyFollowBean;
import venus.OfficialMediaBean;
import venus.RecommendStarBean;
import venus.StarFollowBean;
import venus.StarHasFollowedBean;
import venus.WeMediaEditorBean;
import venus.WeMediaNewCountBean;
import venus.WeMediaNewsBean;
import venus.WeMediaRecomFeedBean;
import venus.WeMediaRecommendBean;
import venus.WeMediaRelatedBean;
import venus.subscribe.SubscribeBean;
import venus.wemedia.FollowListBean;
import venus.wemedia.FollowStatusListBean;
import venus.wemedia.FollowUpdateBean;

public interface WeMediaApi {


    /**
     * channelId and uploaderId are both primitive longs, so every call sends both of them. fields
     * is passed through as one string.
     */
    @GET("/api/news/v1/getWeMediaList")
    Observable<WeMediaRecommendBean> weMediaClasses(@Query("pageNum") int pageNum,
                                                    @Query("pageSize") int pageSize,
                                                    @Query("fields") String fields,
                                                    @Query("channelId") long id,
                                                    @Query("uploaderId") long uploaderId,
                                                    @QueryMap Map<String, String> params);


    /**
     * Here uploaderId is a String, unlike the long in weMediaClasses. newsId is a primitive long
     * and is always sent, so a caller with no news id must still supply some value.
     */
    @GET("/api/news/v1/weMediaNews")
    Observable<WeMediaNewsBean> weMediaNews(@Query("uploaderId") String id,
                                            @Query("fields") String fields,
                                            @Query("pageNum") int pageNum,
                                            @Query("pageSize") int pageSize,
                                            @Query("newsId") long newsId,
                                            @QueryMap Map<String, String> params);


    /**
     * Takes the same parameters as weMediaNews in the same order, so a caller can switch between
     * the two paths without other change.
     */
    @GET("/api/news/v1/weMediaNewsOnly")
    Observable<WeMediaNewsBean> weMediaNewsOnly(@Query("uploaderId") String id,
                                                @Query("fields") String fields,
                                                @Query("pageNum") int pageNum,
                                                @Query("pageSize") int pageSize,
                                                @Query("newsId") long newsId,
                                                @QueryMap Map<String, String> params);

    /**
     * A POST whose uploaderIds form field carries all ids in one string. How the ids are joined is
     * left to the caller, and form encoding escapes any characters that need it.
     */
    @FormUrlEncoded
    @POST("/api/news/v1/weMediaAddNewsCount")
    Observable<WeMediaNewCountBean> weMediaUpdateInfo(@Field("uploaderIds") String ids,
                                                      @FieldMap Map<String, String> params);

    /**
     * Uses page and size as its paging keys, whereas several other list calls here use pageNum and
     * pageSize.
     */
    @GET("/api/news/v1/weMediaByEditer")
    Observable<WeMediaEditorBean> weMediaByEditor(@Query("uploaderId") String id,
                                                  @Query("fields") String fields,
                                                  @Query("page") int page,
                                                  @Query("size") int size,
                                                  @QueryMap Map<String, String> params);

    /**
     * @param showReason 是否显示推荐理由
     */
    @GET("/api/news/v1/weMediaRecommend")
    Observable<WeMediaRecommendBean> weMediaRecommend(@Query("pageNum") int pageNum,
                                                         @Query("pageSize") int pageSize,
                                                         @Query("start") int start,
                                                         @Query("showReason") boolean showReason,
                                                         @Query("uploaderId") String uploaderId,
                                                         @QueryMap Map<String, String> params);

    /**
     * Pages with pageNum and pageSize only. Unlike weMediaRecommend, it sends no start, showReason
     * or uploaderId.
     */
    @GET("/api/news/v1/weMediaRecommendFeed")
    Observable<WeMediaRecomFeedBean> weMediaRecommendFeed(@Query("pageNum") int pageNum,
                                                         @Query("pageSize") int pageSize,
                                                         @QueryMap Map<String, String> params);
    /**
     * 获取相关的自媒体
     */
    @GET("/api/news/v1/weMediaRelated")
    Observable<WeMediaRelatedBean> weMediaRelated(@Query("uploaderId") String uploaderId,@QueryMap Map<String, String> params);

    /**
     * 查询是否已关注
     */
    @GET("/api/route/friendships/followed")
    Observable<Response<FollowStatusListBean>> checkSubscribe(@Query("userIds") String ids,
                                                              @Query("page") String page,
                                                              @QueryMap Map<String, String> params);

    /**
     * 订阅
     */
    @GET("/api/route/friendships/create")
    Observable<Response<SubscribeBean>> subscribe(@Query("userId") String userId,
                                                  @Query("page") String page,
                                                  @QueryMap Map<String, String> params);




    /**
     * 取消订阅
     */
    @GET("/api/route/friendships/destroy")
    Observable<Response<SubscribeBean>> unSubscribe(@Query("userId") String userId,
                                                    @Query("page") String page,
                                                    @QueryMap Map<String, String> params);

    /**
     * 获取明星推荐列表
     *
     * @param pageNum 页码
     */
    @GET("/api/news/v1/star/suggestion")
    Observable<Response<RecommendStarBean>> getRecommendStarList(@QueryMap Map<String, String> commonParams,
                                                                 @Query("pageNum") int pageNum);

    /**
     * 明星关注
     */
    @FormUrlEncoded
    @POST("/api/news/v1/star/follow")
    Observable<Response<StarFollowBean>> starFollow(@Field("starId") String starId,
                                                    @Field("follow") int follow,
                                                    @FieldMap Map<String, String> params);

    /**
     * 判断是否已经关注明星
     */
    @FormUrlEncoded
    @POST("/api/news/v1/star/hasfollowed")
    Observable<Response<StarHasFollowedBean>> starHasFollowed(@Field("starId") String starId,
                                                              @FieldMap Map<String, String> params);


    /**
     * 获取影视自媒体推荐
     */
    @GET("/api/news/v1/filmWeMediaRecommend")
    Observable<Response<OfficialMediaBean>> getOfficialMediaAndCut(@QueryMap Map<String, String> params);


    /**
     * 关注或取消关注自媒体
     */
    @FormUrlEncoded
    @POST("/api/news/v1/follow")
    Observable<FollowBean> follow(@Field("uploaderId") String uploaderId, @Field("follow") int operation,@FieldMap Map<String, String> params);

    /**
     * 查询自媒体关注状态
     */
    @FormUrlEncoded
    @POST("/api/news/v1/followInfo")
    Observable<FollowInfoBean> followInfo(@Field("uploaderIds") String ids, @Field("fields") String fields,@FieldMap Map<String, String> params);


    /**
     * Returns MyFollowBean directly, so a non-2xx reply reaches subscribers as onError rather than
     * as a Response.
     */
    @GET("/api/news/v1/myFollow")
    Observable<MyFollowBean> myFollow(@Query("pageNum") int pageNum,
                                              @Query("pageSize") int pageSize,
                                      @QueryMap Map<String, String> params);

    /**
     * lastUpdateTime is sent as a raw long. The Response wrapper lets the caller read the HTTP
     * status before using the body, which is null on a non-2xx reply.
     */
    @GET("/api/news/v1/followpage/getNewFeed")
    Observable<Response<FollowUpdateBean>> checkFollowUpdate(@Query("lastUpdateTime") long lastUpdateTime,
                                                             @QueryMap Map<String, String> params);

    /**
     * Pages an uploader's albums with pageNum and pageSize. uploaderId is a String here.
     */
    @GET("/api/news/v1/albumsOfWeMedia")
    Observable<Response<MediaAlbumListBean>> getMediaAlbumList(@Query("uploaderId") String uploaderId,
                                                              @Query("pageNum") int pageNum,
                                                              @Query("pageSize") int pageSize,
                                                              @QueryMap Map<String, String> params);

    /**
     * A form POST with no named fields, so everything it sends comes from the map.
     */
    @FormUrlEncoded
    @POST("/api/news/v1/followed/top")
    Observable<Response<FollowTopBean>> followedTop(@FieldMap Map<String, String> params);

    /**
     * Paging keys here are pageSize and pageNo, in that order, plus an int type sent as its
     * decimal value.
     */
    @GET("/api/news/v1/followed/list")
    Observable<Response<FollowedListBean>> followedList(@Query("pageSize") int pageSize, @Query("pageNo") int pageNo,
                                                        @Query("type") int type,@QueryMap Map<String, String> params);

    /**
     * Has the same query shape as getFansList and differs only in path and result type.
     */
    @GET("/api/route/user/follow/list")
    Observable<Response<FollowListBean>> getFollowList(@Query("userId") String userId,
                                                       @Query("type") int type,
                                                       @Query("pageNo") int pageNo,
                                                       @Query("pageSize") int pageSize,
                                                       @QueryMap Map<String, String> params);

    /**
     * userId is a String and type is an int, both sent as query values alongside pageNo and
     * pageSize.
     */
    @GET("/api/route/user/fans/list")
    Observable<Response<FansListBean>> getFansList(@Query("userId") String userId,
                                                              @Query("type") int type,
                                                              @Query("pageNo") int pageNo,
                                                              @Query("pageSize") int pageSize,
                                                              @QueryMap Map<String, String> params);

    /**
     * Pages by lastUpdateTime and pageSize rather than by a page number. The timestamp is sent
     * exactly as given.
     */
    @GET("/api/news/v1/subscribed/feeds")
    Observable<Response<MediasAndStarsUpdateFeedsBean>> getUpdateList(@Query("lastUpdateTime") long lastUpdateTime,
                                                            @Query("pageSize") int pageSize,
                                                            @QueryMap Map<String,String> params);
}
