/*
 * Declares Retrofit endpoints for user and contact operations. All but one send their arguments as
 * GET query parameters and return an untyped Call.
 */
package com.iqiyi.x_imsdk.core.http.service;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RosterService
{
	@GET("user/delRelation")
	Call<Object> deleteFriendRelation(@Query("uid") long uid);

	@GET("user/info")
	Call<Object> getUserInfo(@Query("uid") String uid);

	@GET("user/apply")
	Call<Object> sendUserApply(@Query("uid") long uid, @Query("content") String content);
	
	/**
	 * This is the only POST. The caller builds the JSON RequestBody, and the raw ResponseBody
	 * comes back for the caller to read and close.
	 */
	@POST("user/syncPhonebook")
	@Headers({ "Content-Type: application/json", "Accept: application/json" })
	Call<ResponseBody> syncPhonebook(@Body RequestBody body);

	@GET("user/update")
	Call<Object> updateUserInfo(@Query("nickname") String nickname, @Query("icon") String icon, @Query("phone") String phone, @Query("gender") int gender, @Query("location") String location, @Query("lon") double lon, @Query("lat") double lat, @Query("tags") String tags);

}
