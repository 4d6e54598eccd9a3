/*
 * Event for one page of replies: the first constructor carries the page data with hasMore false,
 * the second only the hasMore flag, leaving data unset.
 */
package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

import venus.comment.ReplyListEntity;

public class ReplyListEvent extends BaseEvent<CommentItem<ReplyListEntity>> {

    public int pageNum, pageSize;
    public boolean hasMore;

    public ReplyListEvent(int taskId, int pageNum, int pageSize, CommentItem<ReplyListEntity> data) {
        // Inherited fields are set directly rather than through a BaseEvent constructor.
        this.data = data;
        this.taskId = taskId;
        this.pageSize = pageSize;
        this.pageNum = pageNum;
    }

    public ReplyListEvent(int taskId, int pageNum, int pageSize, boolean isHasMore) {
        this.taskId = taskId;
        this.pageSize = pageSize;
        this.pageNum = pageNum;
        this.hasMore = isHasMore;
    }
}
