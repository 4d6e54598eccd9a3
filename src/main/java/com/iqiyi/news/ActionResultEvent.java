package com.iqiyi.news;

import org.greenrobot.eventbus.BaseEvent;

import retrofit2.Response;
import venus.favorite.CommonBean;

/**
 * The server's answer to a reported user action (RxAction), posted on EventBus.
 */
public class ActionResultEvent extends BaseEvent<Response<CommonBean>> {
}
