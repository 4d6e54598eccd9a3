/*
 * Event wrapping a CommentDataEntity, with an optional list position; the two-argument constructor
 * passes arg0 and the data to BaseEvent and leaves position at 0.
 */
package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

import venus.comment.CommentDataEntity;

public class CommentDataEvent extends BaseEvent<CommentDataEntity> {

    public CommentDataEvent() {
        super();
    }

    public CommentDataEvent(int arg0, CommentDataEntity data) {
        super(arg0, data);
    }

    public CommentDataEvent(int arg0, CommentDataEntity data, int position) {
        super(arg0, data);
        this.position = position;
    }

    public int position;
}
