package com.iqiyi.news;

import com.iqiyi.feeds.CommentData;
import com.iqiyi.feeds.CommentCountEvent;
import com.iqiyi.feeds.EventBusUtils;

/** Keeps the pages showing a feed in step with its latest counts. */
public class NewsCacheManager {
    /** The feed's comment count, as the pages showing it hear comment counts (CommentCountEvent). */
    public void updateCommentCount(int taskId, long newsId, int count) {
        EventBusUtils.post(new CommentCountEvent(taskId, new CommentData(newsId, count, 0)));
    }
}
