/*
 * EventBus event whose payload is the sign-in reply bean.
 */
package com.iqiyi.feeds;

import com.iqiyi.feeds.score.entity.SignInEntity;

import org.greenrobot.eventbus.BaseEvent;

import venus.BaseDataBean;

public class SignInEvent extends BaseEvent<BaseDataBean<SignInEntity>> {
}
