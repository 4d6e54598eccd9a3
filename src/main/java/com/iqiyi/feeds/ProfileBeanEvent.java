/*
 * Event bus message whose payload is a ProfileBean; matched by class.
 */
package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

import venus.ProfileBean;

public class ProfileBeanEvent extends BaseEvent<ProfileBean> { }
