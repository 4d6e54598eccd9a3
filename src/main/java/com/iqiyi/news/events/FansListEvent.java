/*
 * An event type that carries a retrofit Response of FansListBean and adds no members.
 */
package com.iqiyi.news.events;

import android.support.annotation.Keep;

import org.greenrobot.eventbus.BaseEvent;

import retrofit2.Response;

import venus.wemedia.FansListBean;

@Keep
public class FansListEvent extends BaseEvent<Response<FansListBean>> {
}
