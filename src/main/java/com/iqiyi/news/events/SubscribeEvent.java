/*
 * An event carrying the retrofit response of a subscribe request, with the user it concerns and a
 * request status.
 */
package com.iqiyi.news.events;

import android.support.annotation.Keep;

import org.greenrobot.eventbus.BaseEvent;

import retrofit2.Response;

import venus.subscribe.SubscribeBean;

@Keep
public class SubscribeEvent extends BaseEvent<Response<SubscribeBean>> {
    public String userId;

    public int requestStatus;

    @Override
    public String toString() {
        // toString prints only userId, under the label SubscribeEvent2.
        return "SubscribeEvent2{" +
                "userId='" + userId + '\'' +
                '}';
    }
}
