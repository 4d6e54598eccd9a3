package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

import venus.msgcenter.MsgListWrapEntity;

/**
 * 结果事件
 */

public class MsgListResultEvent extends BaseEvent<MsgListWrapEntity> {

}
