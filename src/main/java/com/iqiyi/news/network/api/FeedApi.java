/*
 * Declares the feed calls: paged feed lists, single feeds, column and topic details, likes, album
 * and same-term lists, read marking and related info. Fixed parameters are declared per method,
 * and a trailing map adds whatever common parameters the caller supplies. Methods typed as
 * Response<T> receive the HTTP status along with the body. The other methods surface a non-2xx
 * reply as a stream error. The string constants are key names that match query names used here.
 */
package com.iqiyi.news.network.api;

import android.support.annotation.Keep;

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

import venus.DiscoverTopicDetailsBean;
import venus.FeedLikeCountBean;
import venus.like.LikeFeedResultBean;
import venus.MarkFeedBean;
import venus.SameTermBean;
import venus.SameTermBeanV2;
import venus.SameTermListBean;
import venus.SingleFeedBean;
import venus.SubjectFeedBean;
import venus.SyncExternalFeedBean;
import venus.TagFeedsBean;
import venus.TopicDetailsBean;
import venus.feed.BaseData;
import venus.feed.FeedRelateInfo;
import venus.feed.NewsListEntity;

@Keep
public interface FeedApi {


    /**
     * PARAM_NEWS_ID and NEWS_ID both hold "newsId", the key getSingleFeed uses for its id.
     */
    String PARAM_NEWS_ID = "newsId";
    String PARAM_FIELDS = "fields";
    String NEWS_ID = "newsId";

    /**
     * channelId and CHANNEL_ID both hold "channelId", matching the channelId query on getTagFeeds
     * and getSameTermListAlbum.
     */
    String channelId = "channelId";
    String batchIds = "batchIds";
    String virtualIds = "virtualIds";

    /**
     * These keys match the bdId, logid and esrc query names of getSameTerm; bdSource holds "esrc",
     * not its own name.
     */
    String bdId = "bdId";
    String logid = "logid";
    String bdSource = "esrc";

    String offline = "offline";
    String feedid = "feedid";
    String coolstart = "coolstart";
    String pullType = "pullType";
    String pageNum = "pageNum";
    String TAGS = "tags";
    String CHANNEL_ID = "channelId";
    String LINK_ID = "linkId";
    String TOUTIAO_TYPE = "TOUTIAO_TYPE";


    /**
     * app-feeds api
     */
    @GET("/api/news/v2/feeds")
    Observable<NewsListEntity> getFeeds(@Query("time") long time, @Query("count") int count, @QueryMap Map<String, String> params);

    /**
     * This uses the same path as getFeeds but sends a form-encoded POST, so time, count and the
     * map go in the body instead of the URL.
     */
    @FormUrlEncoded
    @POST("/api/news/v2/feeds")
    Observable<NewsListEntity> getFeedsPost(@Field("time") long time, @Field("count") int count, @FieldMap Map<String, String> params);


    /**
     * app-feeds api
     */
    @GET("/api/news/v1/feeds")
    Observable<NewsListEntity> getRecommendFeeds(@Query("time") long time, @Query("count") int count, @QueryMap Map<String, String> params);

    /**
     * app-recommendation feeds api
     */
    @GET("/api/news/v1/recommendation/feeds")
    Observable<NewsListEntity> getRecommendationFeeds(@Query("time") long time, @Query("count") int count, @QueryMap Map<String, String> params);

    /**
     * app-hotfeeds api
     */
    @GET("/api/news/v1/hotfeeds")
    Observable<NewsListEntity> getHotFeeds(@Query("pageSize") int pageSize, @QueryMap Map<String, String> params);


    /**
     * Here channelId is sent as a long, for example channelId=12, while getTinyVideoRecommend
     * sends it as a string.
     */
    @GET("/api/news/v1/tag/feeds")
    Observable<TagFeedsBean> getTagFeeds(@Query("tag") String tag, @Query("channelId") long channelId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("entrytag") String entrytag, @QueryMap Map<String, String> params);


    @GET("/api/news/v1/continuePlay")
    Observable<NewsListEntity> getTinyVideoRecommend(@Query("pullType") int pullType, @Query("channelId") String channelId, @Query("businessId") String businessId, @QueryMap Map<String, String> params);


    /**
     * single feed page
     */
    @GET("/api/news/v1/feed")
    Observable<SingleFeedBean> getSingleFeed(@Query(PARAM_NEWS_ID) long id, @QueryMap Map<String, String> params);



    //获取某个专栏的feeds
    @GET("/api/news/v1/column/detail")
    Observable<SubjectFeedBean> getSubjectFeeds(@Query("columnId") String columnId, @Query("index") int index, @QueryMap Map<String, String> params);


    //获取某个话题的feeds
    @GET("/api/news/v1/topic/detail")
    Observable<TopicDetailsBean> getTopicDetails(@Query("topicId") long topicId, @Query("parentId") long parentId, @QueryMap Map<String, String> params);

    /**
     * The request matches getTopicDetails; only the bean the reply is parsed into differs.
     */
    @GET("/api/news/v1/topic/detail")
    Observable<DiscoverTopicDetailsBean> getDiscoverTopicDetails(@Query("topicId") long topicId, @Query("parentId") long parentId, @QueryMap Map<String, String> params);



    //hudong api
    @GET("/api/hudong/v2/like")
    Observable<LikeFeedResultBean> like(@Query("newsId") long newsId, @Query("emo") int emo, @QueryMap Map<String, String> params);

    @GET("/api/news/v1/like_count")
    Observable<FeedLikeCountBean> getLikeCount(@Query("newsId") long newsId, @QueryMap Map<String, String> params);

    @GET("/api/news/v2/like_detail")
    Observable<FeedLikeCountBean> getLikeDetail(@Query("newsId") long newsId, @QueryMap Map<String, String> params);

    @GET("/api/news/v1/getMarkFeed")
    Observable<MarkFeedBean> getMarkFeed(@QueryMap Map<String, String> params);

    //hudong api
    @GET("/api/hudong/v2/dislike")
    Observable<LikeFeedResultBean> dislike(@Query("newsId") long newsId, @Query("emo") int emo, @QueryMap Map<String, String> params);


    /**
     * With the Response wrapper, a non-2xx reply arrives as a value with a null body, not as a
     * stream error.
     */
    @GET("/api/news/v1/weMediaAlbum")
    Observable<Response<SameTermBean>> getAlbumList(@Query("albumId") String albumId, @Query("pageNum") int pageNum,
                                                    @Query("pageSize")int pageSize, @QueryMap Map<String, String> params);

    /**
     * Every primitive id is always sent, so an unset one goes out as 0. Null strings such as
     * albumId or esrc are left out of the URL.
     */
    @GET("/api/news/v1/sameTerm")
    Observable<Response<SameTermBean>> getSameTerm(@Query("newsId") long newsId, @Query("albumId") String albumId, @Query("setId") long setId,
                                                   @Query("episodeId") long episodeId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize,
                                                   @Query("contentSource") String contentSource, @Query("bdId") String bdId, @Query("logid") String logid,
                                                   @Query("esrc") String esrc, @QueryMap Map<String, String> params);

    /**
     * Two methods share sameTermList. This one fixes the album query names, while getSameTermList
     * leaves everything except paging to the map.
     */
    @GET("/api/news/v1/sameTermList")
    Observable<Response<SameTermListBean>> getSameTermListAlbum(@Query("newsId") long Id, @Query("setId") long setId,
                                                           @Query("contentSource") String contentSource, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize,
                                                            @Query("channelId") long channelId, @QueryMap Map<String, String> params);

    @GET("/api/news/v1/sameTermList")
    Observable<Response<SameTermBeanV2>> getSameTermList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @QueryMap Map<String, String> params);


    @GET("/api/news/v1/mark4read/app")
    Observable<SyncExternalFeedBean> syncExternalFeed(@Query("newsId") long newsId, @QueryMap Map<String, String> params);


    /**
     * This is a form-encoded POST: newsId, fields and the map entries make up the body, and the
     * reply is a BaseData holding FeedRelateInfo.
     */
    @FormUrlEncoded
    @POST("/api/news/v2/info")
    Observable<BaseData<FeedRelateInfo>> getFeedRelateInfo(@Field("newsId") long newsId, @Field("fields") String fields, @FieldMap Map<String, String> fieldMap);

}
