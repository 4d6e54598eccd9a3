package com.iqiyi.news;

import venus.feed.CommentLiteEntity;

/**
 * A comment was added to a feed: the feed's id and the new comment, for the lists that show a
 * feed's latest comments.
 */
public class CommentChangeEvent {
    public Data data;

    public CommentChangeEvent(long newsId, CommentLiteEntity comment) {
        data = new Data(newsId, comment);
    }

    public static class Data {
        final long newsId;
        final CommentLiteEntity comment;

        Data(long newsId, CommentLiteEntity comment) {
            this.newsId = newsId;
            this.comment = comment;
        }

        public long getNewsId() {
            return newsId;
        }

        public CommentLiteEntity getComment() {
            return comment;
        }
    }
}
