package com.iqiyi.news.events;

import android.support.annotation.Keep;

import com.iqiyi.news.network.events.BaseEvent;

import retrofit2.Response;

import venus.wemedia.FollowListBean;

/**
 * Event carrying the Retrofit response for the follow list.
 */
@Keep
public class FollowListEvent extends BaseEvent<Response<FollowListBean>> {
}
