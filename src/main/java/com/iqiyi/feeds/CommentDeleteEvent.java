/*
 * Event about deleting a comment: the two-argument constructor passes only arg0 to BaseEvent and
 * stores the comment id, while reason, message, code and timestamp keep their defaults until
 * assigned directly.
 */
package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

import venus.comment.CommentDeleteEntity;

public class CommentDeleteEvent extends BaseEvent<CommentDeleteEntity> {

    public CommentDeleteEvent() {
        super();
    }

    public CommentDeleteEvent(int arg0, long commentId) {
        super(arg0);
        this.commentId = commentId;
    }

    public long   commentId;
    public int    reason;
    public String message;
    public int    code;
    public long   timestamp;
}
