package com.iqiyi.news;

/** A feed's like state changed on the screen of taskId. */
public class LikeStateEvent {
    public int taskId;
    public long newsId;

    public LikeStateEvent(int taskId, long newsId) {
        this.taskId = taskId;
        this.newsId = newsId;
    }
}
