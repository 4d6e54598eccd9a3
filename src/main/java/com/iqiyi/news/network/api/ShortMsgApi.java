package com.iqiyi.news.network.api;

import android.support.annotation.Keep;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

import venus.wemedia.ShortMsgEntity;

/**
 * 短消息
 */
@Keep
public interface ShortMsgApi {
    /**
     *
     * @param userId　自己的userid
     * @param header_parms
     * @return
     */
    @GET("/api/hudong/v1/user/text/pushback")
    @Keep
    Observable<ShortMsgEntity> pushBack(@Query("userId") String userId,@QueryMap Map<String,String> header_parms);
}
