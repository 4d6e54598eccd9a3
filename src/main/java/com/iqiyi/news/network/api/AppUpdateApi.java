/*
 * Fetches update information with a GET that has no parameters, and parses the reply into an
 * AppUpdateBean.
 */
package com.iqiyi.news.network.api;

import android.support.annotation.Keep;

import retrofit2.http.GET;

import rx.Observable;

import venus.appupdate.AppUpdateBean;

@Keep
public interface AppUpdateApi {

    @GET("/api/news/v1/checkUpdate")
    Observable<AppUpdateBean> checkUpdate();

}
