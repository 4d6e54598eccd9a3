/*
 * Event naming a comment to delete: the constructor gives arg0 to BaseEvent and keeps the id,
 * while type stays 0 until it is set.
 */
package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

import venus.comment.CommentDeleteEntity;

public class DeleteCommentEvent extends BaseEvent<CommentDeleteEntity> {

    public DeleteCommentEvent() {
        super();
    }

    public DeleteCommentEvent(int arg0, long commentId) {
        super(arg0);
        this.commentId = commentId;
    }

    public long   commentId;
    public int    type;
}
