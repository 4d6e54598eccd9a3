/*
 * Event whose payload is the CommonBean result of a favorite request.
 */
package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

import venus.favorite.CommonBean;

public class FavoriteResult extends BaseEvent<CommonBean> {
}
