/*
 * Event-bus event that carries a BaseDataBean wrapping a MineAreaEntity.
 */
package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

import venus.BaseDataBean;
import venus.mine.MineAreaEntity;

public class MineAreaEvent extends BaseEvent<BaseDataBean<MineAreaEntity>> {
}
