/*
 * Event whose payload is a BaseDataBean with an untyped Object body.
 */
package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

import venus.BaseDataBean;

public class MessageEvent extends BaseEvent<BaseDataBean<Object>>{

}
