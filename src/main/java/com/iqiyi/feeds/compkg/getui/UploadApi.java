/*
 * Retrofit declaration for sending a giuid to the server, which resolves its host through
 * ApiConfig.
 */
package com.iqiyi.feeds.compkg.getui;

import com.iqiyi.feeds.ApiCall;
import com.iqiyi.feeds.ApiConfig;
import com.iqiyi.feeds.ApiResponse;
import com.iqiyi.feeds.RxHost;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

@RxHost(hostResolver = ApiConfig.class, host = 0)
public interface UploadApi {

    /**
     * Sends giuid as a form field in the POST body.
     */
    @FormUrlEncoded
    @POST("uidMapping/push")
    public ApiCall<ApiResponse<String>> uploadGiuid(@Field("giuid") String giuid);
}
