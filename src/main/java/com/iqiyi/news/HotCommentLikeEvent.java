package com.iqiyi.news;

/** A hot comment of a feed got a new like count. */
public class HotCommentLikeEvent {
    public long newsId;
    public String contentId;
    public long likeCount;

    public HotCommentLikeEvent(long newsId, String contentId, long likeCount) {
        this.newsId = newsId;
        this.contentId = contentId;
        this.likeCount = likeCount;
    }
}
