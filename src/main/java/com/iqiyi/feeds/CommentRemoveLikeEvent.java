/*
 * Event carrying a CommentRemoveLikeEntity; the two-argument constructor passes arg0 and the
 * entity to BaseEvent and adds no state of its own.
 */
package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

import venus.comment.CommentRemoveLikeEntity;

public class CommentRemoveLikeEvent extends BaseEvent<CommentRemoveLikeEntity> {

    public CommentRemoveLikeEvent() {
        super();
    }

    public CommentRemoveLikeEvent(int arg0, CommentRemoveLikeEntity data) {
        super(arg0, data);
    }
}
