/*
 * Retrofit endpoints for a news item's detail, both built on the same info path.
 */
package com.iqiyi.news.network.api;

import android.support.annotation.Keep;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

import venus.newsdetail.NewsDetailEntity;

/**
 * uploadErrorInfo calls the same path as getDetails, adds fb_sitename and fb_code, and decodes the
 * reply as a NewsDetailEntity; a null in either of those two strings is left out of the query.
 */
@Keep
public interface NewsApi {

    /**
     * 获取新闻详情
     * @param newsId
     * @param header_parms
     * @return
     */
    @GET("/api/news/v1/info")
    Observable<NewsDetailEntity> getDetails(@Query("newsId") long newsId, @QueryMap Map<String,String> header_parms);

    /**
     * 上传错误日志
     * @param newsId
     * @param fbsitename
     * @param fbcode
     * @param header_parms
     * @return
     */
    @GET("/api/news/v1/info")
    Observable<NewsDetailEntity> uploadErrorInfo(@Query("newsId") long newsId,@Query("fb_sitename") String fbsitename, @Query("fb_code")String fbcode, @QueryMap Map<String,String> header_parms);
}
