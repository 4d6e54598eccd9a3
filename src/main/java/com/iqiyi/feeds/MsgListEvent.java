package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

import venus.msgcenter.MsgListWrapEntity;

/**
 * 请求消息中心列表数据
 */

public class MsgListEvent extends BaseEvent<MsgListWrapEntity>{
}
