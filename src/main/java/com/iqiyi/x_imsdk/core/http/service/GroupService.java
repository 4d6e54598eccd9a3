/*
 * Declares Retrofit GET endpoints for group operations. Each method returns an unexecuted Call
 * with its body left as a raw Object, and every argument is sent as a URL query parameter.
 */
package com.iqiyi.x_imsdk.core.http.service;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface GroupService
{
	@GET("group/create")
	Call<Object> createGroup(@Query("name") String name, @Query("avatar") String avatar, @Query("intro") String intro, @Query("location") String location, @Query("tags") String tags, @Query("lon") double lon, @Query("lat") double lat);
	
	@GET("group/batchInfo")
	Call<Object> getBatchGroupInfo(@Query("groupIds") String groupIds);

	@GET("group/info")
	Call<Object> getGroupInfo(@Query("groupId") long groupId);
	
	@GET("group/friendList")
	Call<Object> getGroupList();
	
	/**
	 * The fixed pageSize=5 stays in the path and lastTime is appended as a further query
	 * parameter, so every request asks for a page size of 5.
	 */
	@GET("group/friendListWithFeed?pageSize=5")
	Call<Object> getGroupListWithFeed(@Query("lastTime") long lastTime);
	
	@GET("group/friendListWithFeed?pageSize=5")
	Call<Object> getGroupListWithFeed(@Query("tsMap") String tsMap, @Query("lastTime") long lastTime);

	@GET("group/apply")
	Call<Object> sendJoinGroupApply(@Query("groupId") long groupId, @Query("content") String content);
}
