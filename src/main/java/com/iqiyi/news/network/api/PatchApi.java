/*
 * Retrofit endpoints that fetch hot-patch download data and then stream the patch file from a full
 * URL given at call time.
 */
package com.iqiyi.news.network.api;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

import com.iqiyi.article.data.PatchWrapperBean;

/**
 * getPatch sends only its six named parameters, mapping appId to platform_id, osVersion to dev_os
 * and restVersion to dev_ua. The streamed download body must be read and closed by the caller.
 */
public interface PatchApi {

    /**
     * 获取补丁包下载链接
     *
     * @param appId
     * @param osVersion
     * @param restVersion
     * @return
     */
    @GET("/fusion/3.0/hotfix/common")
    Observable<PatchWrapperBean> getPatch(@Query("platform_id") String appId, @Query("dev_os") String osVersion,
                                          @Query("dev_ua") String restVersion, @Query("qyid") String qyid,
                                          @Query("app_v") String appVersion, @Query("type") String type);

    /**
     * 下载补丁包文件
     *
     * @param fileUrl 文件的完整url
     * @return
     */
    @GET
    @Streaming
    Observable<ResponseBody> downloadFileWithDynamicUrlSync(@Url String fileUrl);
}
