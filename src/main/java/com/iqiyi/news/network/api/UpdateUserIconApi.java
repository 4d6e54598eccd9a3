/*
 * Retrofit endpoint that uploads a new user icon as a multipart POST, sending the cookie and the
 * image as the named parts authcookie and img.
 */
package com.iqiyi.news.network.api;

import android.support.annotation.Keep;

import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

import venus.UserIconUpdateResult;

@Keep
public interface UpdateUserIconApi {

    @Multipart
    @POST("/apis/pusericon/upload_icon.action")
    Observable<UserIconUpdateResult> updateUserIcon(@Part("authcookie") RequestBody cookie, @Part("img") RequestBody file);
}
