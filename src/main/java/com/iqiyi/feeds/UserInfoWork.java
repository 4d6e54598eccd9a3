package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

import venus.BaseDataBean;
import venus.userinfo.UserInfoWorkBean;

/**
 * 个人页-作品
 */

public class UserInfoWork extends BaseEvent<BaseDataBean<UserInfoWorkBean>> {
}
