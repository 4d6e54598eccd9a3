/*
 * Event for publishing a comment: it carries the CommentPublishEntity and a temporary id given at
 * construction, plus a success flag that starts false and is set afterwards through setSuccess.
 */
package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

import venus.comment.CommentPublishEntity;

public class CommentPublishEvent extends BaseEvent<CommentPublishEntity> {

    public CommentPublishEvent() {
        super();
    }

    public CommentPublishEvent(int arg0, long ltempId, CommentPublishEntity data) {
        super(arg0, data);

        this.tempId = ltempId;
    }

    public        long    tempId;
    public boolean success;

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
