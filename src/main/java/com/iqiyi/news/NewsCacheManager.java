package com.iqiyi.news;

import com.iqiyi.feeds.CommentData;
import com.iqiyi.feeds.CommentDataEvent2;
import com.iqiyi.feeds.EventBusUtils;

/** Keeps the pages showing a feed in step with its latest counts. */
public class NewsCacheManager {
    /** The feed's comment count, as the pages showing it hear comment counts (CommentDataEvent2). */
    public void updateCommentCount(int taskId, long newsId, int count) {
        EventBusUtils.post(new CommentDataEvent2(taskId, new CommentData(newsId, count, 0)));
    }
}
