/*
 * Declares Retrofit requests for card-based pages. Every method but getTagFeeds targets
 * /api/news/card/page/{pagePath}: the caller's pagePath chooses the page, and the method's return
 * type chooses which entity the body is parsed into. Most results come wrapped as
 * Response<ApiEntity<...>>, so each HTTP reply reaches the subscriber with its status.
 * getUserInfoDynamic instead returns ApiEntity directly, and getTagFeeds uses a fixed v2 tag path.
 * Every method also takes a commonParams map. tagCardFeeds takes two query maps, one of them with
 * Long values, and Retrofit appends both, so a key present in both is sent twice.
 */
package com.iqiyi.news.network.apiv2;

import android.support.annotation.Keep;

import com.iqiyi.news.card.baseEntity.ApiEntity;
import com.iqiyi.news.card.baseEntity.FeedListEntity;
import com.iqiyi.news.card.baseEntity.FollowColdCardsEntity;
import com.iqiyi.news.card.baseEntity.FollowListCardsEntity;
import com.iqiyi.news.card.baseEntity.FollowUpdateCardsEntity;
import com.iqiyi.news.card.baseEntity.MoviePageEntity;
import com.iqiyi.news.card.baseEntity.SearchResultPageEntity;
import com.iqiyi.news.card.baseEntity.SquareDetailCardEntity;
import com.iqiyi.news.card.baseEntity.SquareListCardsEntity;
import com.iqiyi.news.card.baseEntity.UserInfoDynamicCardsEntity;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

@Keep
public interface CardFeedApi {
    /**
     * These constants are implicitly public static final. Nothing in this interface ties a
     * constant to a method, so pairing a page key with the matching method and entity type is left
     * to the caller.
     */
    String CARD_USER_INFO_DYNAMIC = "user_transmit";
    String CARD_PAGE_SEARCH = "search";
    String CARD_PAGE_FEED_LIST = "feed_list";
    String CARD_PAGE_TAG_LANDING = "tag_landing";
    String CARD_PAGE_MUSIC_PAGE = "music_page";
    String CARD_PAGE_SMALL_VIDEO = "small_video";
    String CARD_PAGE_MOVIE_PAGE = "movie_space";

    /**
     * The only POST here, so its fields go into a form body rather than the query while pagePath
     * fills the URL. For example, feed_list yields POST /api/news/card/page/feed_list.
     * clearChannel is written as true or false, order, time and newsId as plain longs, and count
     * as an int.
     */
    @FormUrlEncoded
    @POST("/api/news/card/page/{pagePath}")
    Observable<Response<ApiEntity<FeedListEntity>>> feedListCardsFeeds(@Path("pagePath") String pagePath,
                                                                       @Field("order") long order,
                                                                       @Field("time") long time,
                                                                       @Field("count") int count,
                                                                       @Field("fct") String fct,
                                                                       @Field("newsId") long newsId,
                                                                       @Field("clearChannel") boolean clearChannel,
                                                                       @FieldMap Map<String, String> commonParams);


    /**
     * Pages by lastTime and pageSize rather than by a page number. pullType is sent as its decimal
     * value, and fct is passed through as a string.
     */
    @GET("/api/news/card/page/{pagePath}")
    Observable<Response<ApiEntity<SquareListCardsEntity>>> darenCardsFeeds(@Path("pagePath") String pagePath,
                                                                           @Query("lastTime") long lastTime,
                                                                           @Query("pageSize") int pageSize,
                                                                           @Query("fct") String fct,
                                                                           @Query("pullType") int pullType,
                                                                           @QueryMap Map<String, String> commonParams);


    //全卡推荐流
    @GET("/api/news/card/page/{pagePath}")
    Observable<Response<ApiEntity<FollowColdCardsEntity>>> followColdCardsFeeds(@Path("pagePath") String pagePath,
                                                           @Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                           @Query("start") int start, @Query("fields") String fields,
                                                           @Query("showReason") boolean showReason,
                                                           @Query("fct") String fct, @Query("lastUpdateTime") String lastUpdateTime,
                                                           @QueryMap Map<String, String> commonParams);




    /**
     * Besides pagePath, it sends only fct and the map, so anything else this page needs must
     * travel in commonParams.
     */
    @GET("/api/news/card/page/{pagePath}")
    Observable<Response<ApiEntity<FollowListCardsEntity>>> followListCardsFeeds(@Path("pagePath") String pagePath,
                                                                       @Query("fct") String fct,
                                                                       @QueryMap Map<String, String> commonParams);

    // tag
    @GET("/api/news/card/page/{pagePath}")
    Observable<Response<ApiEntity<FeedListEntity>>> tagCardFeeds(@Path("pagePath") String pagePath,
                                                                 @Query("channelId") long id,
                                                                 @QueryMap Map<String, Long> longParams,
                                                                 @Query("pageNo") int pageNo,
                                                                 @Query("pageSize") int pageSize,
                                                                 @Query("tag") String tag,
                                                                 @Query("entrytag") String enterTag,
                                                                 @Query("fct") String fct,
                                                                 @QueryMap Map<String, String> commonParams);


    //音乐库
    @GET("/api/news/card/page/{pagePath}")
    Observable<Response<ApiEntity<MoviePageEntity>>> musicCardFeeds(@Path("pagePath") String pagePath,
                                                                     @Query("musicId") long id,
                                                                     @Query("pageNo") int pageNo,
                                                                     @Query("pageSize") int pageSize,
                                                                     @Query("fct") String fct,
                                                                     @QueryMap Map<String, String> commonParams);


    //影库
    @GET("/api/news/card/page/{pagePath}")
    Observable<Response<ApiEntity<MoviePageEntity>>> moviesCardFeeds(@Path("pagePath") String pagePath,
                                                             @Query("moviesId") long id,
                                                             @Query("pageNo") int pageNo,
                                                             @Query("pageSize") int pageSize,
                                                             @Query("fct") String fct,
                                                             @QueryMap Map<String, String> commonParams);

    /**
     * isSecondPage and need_qc are ints, not booleans, so callers pass numbers rather than true or
     * false. query carries the raw search text, which Retrofit percent-encodes.
     */
    @GET("/api/news/card/page/{pagePath}")
    Observable<Response<ApiEntity<SearchResultPageEntity>>> searchCardFeeds(@Path("pagePath") String pagePath,
                                                         @Query("query") String q,
                                                         @Query("pageNo") int pageNo,
                                                         @Query("pageSize") int pageSize,
                                                         @Query("searchType") int searchType,
                                                         @Query("dataType") int dataType,
                                                         @Query("isSecondPage") int isSecondPage,
                                                         @Query("need_qc") int need_qc,
                                                         @Query("fct") String fct,
                                                         @QueryMap Map<String, String> commonParams);

    //当前猜你喜欢
    @GET("/api/news/card/page/{pagePath}")
    Observable<Response<ApiEntity<FeedListEntity>>> currentGuessCardsFeeds(@Path("pagePath") String pagePath,
                                                                           @Query("pageNo") int pageNo,
                                                                           @Query("pageSize") int pageSize,
                                                                           @Query("fct") String fct,
                                                                           @QueryMap Map<String, String> commonParams);

    /**
     * Besides the map, it sends only newsId and fct, so no paging keys are part of this call.
     */
    @GET("/api/news/card/page/{pagePath}")
    Observable<Response<ApiEntity<FeedListEntity>>> currentRelativeInsertFeeds(@Path("pagePath") String pagePath,
                                                                                   @Query("newsId") long newsId,
                                                                                   @Query("fct") String fct,
                                                                                   @QueryMap Map<String, String> commonParams);

    /**
     * firstRefresh is written as true or false, and showDay is passed through as a string.
     * lastUpdateTime and newsId are primitive longs, so a caller with nothing to send still has to
     * supply a number.
     */
    @GET("/api/news/card/page/{pagePath}")
    Observable<Response<ApiEntity<FollowUpdateCardsEntity>>> followUpdateCardsFeeds(@Path("pagePath") String pagePath,
                                                                                    @Query("lastUpdateTime") long lastUpdateTime,
                                                                                    @Query("firstRefresh") boolean firstRefresh,
                                                                                    @Query("newsId") long newsId,
                                                                                    @Query("pageSize") int pageSize,
                                                                                    @Query("showDay") String showDay,
                                                                                    @Query("fct") String fct,
                                                                                    @QueryMap Map<String, String> commonParams);

    @GET("/api/news/card/page/{pagePath}")
    Observable<Response<ApiEntity<SquareDetailCardEntity>>> getSquareDetail(@Path("pagePath") String pagePath,
                                                                            @Query("hudongId") String hudongId,
                                                                            @QueryMap Map<String, String> commonParams);

    /**
     * Unlike the card-page methods, it uses the fixed path /api/news/v2/tag/feeds, with tag and
     * entrytag as separate keys. Here page is a query value, not a path segment.
     */
    @GET("/api/news/v2/tag/feeds")
    Observable<Response<ApiEntity<FeedListEntity>>> getTagFeeds(@Query("tag") String tag,
                                                                @Query("channelId") long id,
                                                                @Query("pageNo") int pageNo,
                                                                @Query("pageSize") int pageSize,
                                                                @Query("entrytag") String entryTag,
                                                                @Query("page") String page,
                                                                @QueryMap Map<String, String> commonParams);

    /**
     * Returns ApiEntity without the Response wrapper, so a non-2xx status arrives as onError
     * rather than as a reply the caller can inspect. Paging is by lastRecordTime and pageSize for
     * the given targetId.
     */
    @GET("/api/news/card/page/{pagePath}")
    Observable<ApiEntity<UserInfoDynamicCardsEntity>> getUserInfoDynamic(@Path("pagePath") String pagePath,
                                                                         @Query("targetId") String targetId,
                                                                         @Query("lastRecordTime") long lastRecordTime,
                                                                         @Query("pageSize") int pageSize,
                                                                         @QueryMap Map<String, String> commonParams);
}
