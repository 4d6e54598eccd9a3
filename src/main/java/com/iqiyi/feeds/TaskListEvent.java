/*
 * EventBus event carrying the task list reply bean.
 */
package com.iqiyi.feeds;

import com.iqiyi.feeds.score.entity.TaskListEntity;

import org.greenrobot.eventbus.BaseEvent;

import venus.BaseDataBean;

public class TaskListEvent extends BaseEvent<BaseDataBean<TaskListEntity>> {
}
