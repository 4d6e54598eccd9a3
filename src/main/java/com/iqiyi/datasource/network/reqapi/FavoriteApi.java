/*
 * Favourites calls that put RxHost on each method instead of on the interface.
 */
package com.iqiyi.datasource.network.reqapi;

import com.iqiyi.feeds.ApiCall;
import com.iqiyi.feeds.ApiConfig;
import com.iqiyi.feeds.ApiResponse;
import com.iqiyi.feeds.FavoriteFeedList;
import com.iqiyi.feeds.FavoriteResult;
import com.iqiyi.feeds.RxHost;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface FavoriteApi {

    /**
     * The list read goes to host 0 and is paged by time. timestamp is sent as lastUpdateTime, with
     * pageSize as the page length.
     */
    @RxHost(hostResolver = ApiConfig.class, host = 0)
    @GET("/api/news/v1/haoduo/storeFeeds")
    ApiCall<ApiResponse<FavoriteFeedList>> getFavoriteFeedList(@Query("lastUpdateTime") long timestamp, @Query("pageSize") int pageSize);

    /**
     * Writes go to host 9. favorite and deleteFavoriteFeed send the same two form fields to the
     * same path, so only the storeState value the caller passes tells them apart.
     */
    @RxHost(hostResolver = ApiConfig.class, host = 9)
    @POST("/api/news/v1/store")
    @FormUrlEncoded
    ApiCall<ApiResponse<FavoriteResult>> favorite(@Field("feedStore") String newsId, @Field("storeState") int action);

    @RxHost(hostResolver = ApiConfig.class, host = 9)
    @POST("/api/news/v1/store")
    @FormUrlEncoded
    ApiCall<ApiResponse<FavoriteResult>> deleteFavoriteFeed(@Field("feedStore") String newsId, @Field("storeState") int storeState);
}
