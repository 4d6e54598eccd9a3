/*
 * Event carrying a CommentGetReplyEntity for loading replies, plus the expanded first-level
 * comment, a load-more flag and a list position, all assigned after construction.
 */
package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

import venus.comment.CommentGetReplyEntity;
import venus.comment.CommentsEntity;

public class GetReplyEvent extends BaseEvent<CommentGetReplyEntity> {

    public GetReplyEvent() {
        super();
    }

    public GetReplyEvent(int arg0, CommentGetReplyEntity data) {
        super(arg0, data);
    }

    public CommentsEntity comment; //展开的一级评论

    public boolean        isLoadMore;
    public int            position;
}
