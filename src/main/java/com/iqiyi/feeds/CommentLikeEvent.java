/*
 * Event carrying a CommentLikeEntity; the two-argument constructor hands arg0 and the entity to
 * BaseEvent without adding state.
 */
package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

import venus.comment.CommentLikeEntity;

public class CommentLikeEvent extends BaseEvent<CommentLikeEntity> {

    public CommentLikeEvent() {
        super();
    }

    public CommentLikeEvent(int arg0, CommentLikeEntity data) {
        super(arg0, data);
    }
}
