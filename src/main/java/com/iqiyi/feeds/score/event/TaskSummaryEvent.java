package com.iqiyi.feeds.score.event;

import android.support.annotation.Keep;

import com.iqiyi.feeds.score.entity.TaskSummaryEntity;

import org.greenrobot.eventbus.BaseEvent;

import venus.BaseDataBean;

/**
 * 任务概要event
 */
@Keep
public class TaskSummaryEvent extends BaseEvent<BaseDataBean<TaskSummaryEntity>> {
}
