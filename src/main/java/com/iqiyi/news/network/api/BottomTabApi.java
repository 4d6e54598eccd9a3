/*
 * Fetches bottom tab data and reports a tab click. Both calls are GETs whose parameters come only
 * from the caller's map.
 */
package com.iqiyi.news.network.api;

import android.support.annotation.Keep;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

import venus.BaseDataBean;
import venus.bottomtab.TabInfo;

/**
 * <p>
 * 底部tab的接口
 */
@Keep
public interface BottomTabApi {

    @GET("/api/news/v1/tabNotify")
    Observable<BaseDataBean<TabInfo>> getBottomTabList(@QueryMap Map<String, String> params);


    /**
     * The click is sent as a GET, and the Boolean result arrives wrapped in BaseDataBean.
     */
    @GET("/api/news/v1/clickNotifyTab")
    Observable<BaseDataBean<Boolean>> postTabMessage(@QueryMap Map<String, String> params);

}
