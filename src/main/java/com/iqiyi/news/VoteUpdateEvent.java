package com.iqiyi.news;

import venus.FeedsInfo;
import venus.feed.FeedRelateInfo;

/**
 * A feed's latest counts arrived (RetrofitFactory.requestFeedDetail): applyTo writes them into a
 * copy of that feed.
 */
public class VoteUpdateEvent {
    public final long newsId;
    public final FeedRelateInfo data;

    public VoteUpdateEvent(long newsId, FeedRelateInfo data) {
        this.newsId = newsId;
        this.data = data;
    }

    public long getNewsId() {
        return newsId;
    }

    public void applyTo(FeedsInfo feed) {
        if (feed == null || data == null) {
            return;
        }
        if (data.likeDetail != null) {
            feed._setLikeDetail(data.likeDetail);
        }
        if (data.commentCount >= 0) {
            feed._putValue("commentCount", data.commentCount);
        }
    }
}
