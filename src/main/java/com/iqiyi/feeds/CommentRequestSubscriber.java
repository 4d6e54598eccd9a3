/*
 * Result subscriber for comment requests. Unless handleResponseError returns true, it copies
 * request-side context onto the response body before passing it on: reply paging data, delete type
 * or reason, message, code and timestamp, plus the taskId on every body. Each body type reads only
 * the fields it needs, so the one position field serves as reply position, delete type or delete
 * reason depending on which body arrives.
 */
package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

import venus.comment.CommentsEntity;

public class CommentRequestSubscriber<T extends ApiResponse<? extends BaseEvent>> extends RxEventSubscriber<T> {
    CommentsEntity comment;
    public int flag;
    boolean isReply;
    int position;
    public String text;
    public long timestamp;

    /**
     * Used by deleteComment2; comment stays null and isReply stays false.
     */
    public CommentRequestSubscriber(int taskId, int position, String text, int flag, long timestamp) {
        this.taskId = taskId;
        this.position = position;
        this.text = text;
        this.flag = flag;
        this.timestamp = timestamp;
    }

    /**
     * Used by fetchReplies and deleteReply2. append is stored as isReply and later copied to
     * GetReplyEvent.isLoadMore.
     */
    public CommentRequestSubscriber(int taskId, CommentsEntity comment, int position, boolean append) {
        this.taskId = taskId;
        this.comment = comment;
        this.position = position;
        this.isReply = append;
    }

    @Override
    public void onCompleted() {
        // When handleResponseError returns true, nothing is stamped and super.onCompleted is
        // skipped.
        if (!handleResponseError(this.result, null)) {
            if (this.result.getResponse().body() instanceof GetReplyEvent) {
                ((GetReplyEvent) this.result.getResponse().body()).comment = this.comment;
                ((GetReplyEvent) this.result.getResponse().body()).position = this.position;
                ((GetReplyEvent) this.result.getResponse().body()).isLoadMore = this.isReply;
            }
            if (this.result.getResponse().body() instanceof DeleteCommentEvent) {
                ((DeleteCommentEvent) this.result.getResponse().body()).type = this.position;
            }
            if (this.result.getResponse().body() instanceof CommentDeleteEvent) {
                ((CommentDeleteEvent) this.result.getResponse().body()).reason = this.position;
                ((CommentDeleteEvent) this.result.getResponse().body()).message = this.text;
                ((CommentDeleteEvent) this.result.getResponse().body()).code = this.flag;
                ((CommentDeleteEvent) this.result.getResponse().body()).timestamp = this.timestamp;
            }
            ((BaseEvent) this.result.getResponse().body()).taskId = this.taskId;
            super.onCompleted();
        }
    }
}
