/*
 * Declares one Retrofit upload endpoint. It posts the given RequestBody as the raw body to
 * /common_upload and attaches every entry of the params map as a query parameter, plus
 * access_token. The response is an UploadImageEntity.
 */
package com.iqiyi.comment.net;

import com.iqiyi.comment.entity.UploadImageEntity;
import com.iqiyi.feeds.ApiCall;
import com.iqiyi.feeds.ApiConfig;
import com.iqiyi.feeds.RxHost;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

@RxHost(hostResolver = ApiConfig.class, host = 103)
public interface UploadApi {
    @POST("/common_upload")
    ApiCall<UploadImageEntity> uploadImage(@QueryMap() Map<String, String> params,
                                               @Query("access_token") String token,
                                               @Body RequestBody file);
}
