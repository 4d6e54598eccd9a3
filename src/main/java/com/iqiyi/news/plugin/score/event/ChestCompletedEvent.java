package com.iqiyi.news.plugin.score.event;

import android.support.annotation.Keep;

import com.iqiyi.news.events.BaseProcessEvent;

/**
 * 领取宝箱任务完成事件
 */
@Keep
public class ChestCompletedEvent extends BaseProcessEvent {
}
