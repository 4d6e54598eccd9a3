package com.iqiyi.news.plugin.score.event;

import android.support.annotation.Keep;

import com.iqiyi.news.events.BaseProcessEvent;

/**
 * 宝箱任务进度变化事件,携带Long类型的数据
 */
@Keep
public class ChestProcessEvent extends BaseProcessEvent<Long> {
}
