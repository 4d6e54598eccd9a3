package com.iqiyi.feeds;

/**
 * The comment counts of one feed after the comment list changed (CommentCountEvent's payload):
 * the feed's content id and its comment count (the hot-comment count is passed but not kept).
 */
public class CommentData {
    private final long contId;
    private final int commentCount;

    public CommentData(long contId, int commentCount, int hotCount) {
        this.contId = contId;
        this.commentCount = commentCount;
    }

    public long getContId() {
        return contId;
    }

    public long getNewsId() {
        return contId;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getCount() {
        return commentCount;
    }
}
