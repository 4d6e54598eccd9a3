/*
 * Event pairing a task id with comment data, passed straight to BaseEvent.
 */
package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

public class CommentCountEvent extends BaseEvent<CommentData> {
    public CommentCountEvent(int taskId, CommentData data) {
        super(taskId, data);
    }
}
