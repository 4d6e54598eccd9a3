/*
 * An event type that carries a retrofit Response of FollowListBean and adds no members.
 */
package com.iqiyi.news.events;

import android.support.annotation.Keep;

import org.greenrobot.eventbus.BaseEvent;

import retrofit2.Response;

import venus.wemedia.FollowListBean;

@Keep
public class FollowListEvent extends BaseEvent<Response<FollowListBean>> {
}
