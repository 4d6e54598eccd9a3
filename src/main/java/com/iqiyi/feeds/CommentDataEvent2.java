package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

/**
 * EventBus event carrying CommentData, tagged with a task id.
 */
public class CommentDataEvent2 extends BaseEvent<CommentData> {
    public CommentDataEvent2(int taskId, CommentData data) {
        super(taskId, data);
    }
}
