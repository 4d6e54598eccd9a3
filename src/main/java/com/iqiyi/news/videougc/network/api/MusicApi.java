/*
 * Declares the Retrofit endpoints for music materials: a category list, a paged list filtered by
 * material type, and a keyword search. Each call returns an RxJava Observable that emits the whole
 * Retrofit Response, so callers get the HTTP status and the body together.
 */
package com.iqiyi.news.videougc.network.api;

import android.support.annotation.Keep;

import com.iqiyi.news.videougc.venus.ClassifyListBean;
import com.iqiyi.news.videougc.venus.MusicListBean;

import java.util.Map;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

@Keep
public interface MusicApi {
    /**
     * Retrofit resolves a path that starts with "/" against the host of the base URL. The QueryMap
     * adds whatever extra query parameters the caller supplies.
     */
    @GET("/api/route/ugc/material/classify")
    Observable<Response<ClassifyListBean>> getClassifyList(@QueryMap Map<String, String> queryMaps);

    @GET("/api/route/ugc/material/list")
    Observable<Response<MusicListBean>> getMusicList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize,
                                                     @Query("materialType") String materialType, @QueryMap Map<String, String> queryMaps);

    @GET("/api/route/ugc/material/search")
    Observable<Response<MusicListBean>> searchMusic(@Query("keyword") String keyword, @Query("pageNo") int pageNo,
                                                    @Query("pageSize") int pageSize, @QueryMap Map<String, String> queryMaps);
}
