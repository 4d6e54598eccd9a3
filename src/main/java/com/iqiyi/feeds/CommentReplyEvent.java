/*
 * Event carrying a CommentReplyEntity; the two-argument constructor forwards arg0 and the entity
 * to BaseEvent.
 */
package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

import venus.comment.CommentReplyEntity;

public class CommentReplyEvent extends BaseEvent<CommentReplyEntity> {

    public CommentReplyEvent() {
        super();
    }

    public CommentReplyEvent(int arg0, CommentReplyEntity data) {
        super(arg0, data);
    }
}
