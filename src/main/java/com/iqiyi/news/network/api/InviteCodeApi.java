/*
 * Single Retrofit endpoint that fetches the invite code, its only inputs being the map entries
 * sent as query parameters.
 */
package com.iqiyi.news.network.api;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import rx.Observable;

import venus.invitecode.InviteCodeBean;

public interface InviteCodeApi {
    @GET("/api/route/campaign/laxin/invitecode")
    Observable<InviteCodeBean> getInviteCode(@QueryMap Map<String, String> header_parms);
}
