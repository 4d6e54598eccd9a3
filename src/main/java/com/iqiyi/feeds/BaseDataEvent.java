/*
 * Event bus message whose payload is a BaseDataBean; matched by class.
 */
package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

import venus.BaseDataBean;

public class BaseDataEvent extends BaseEvent<BaseDataBean> { }
