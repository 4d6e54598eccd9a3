package com.iqiyi.news;

/** A feed was added to (isFavorite) or removed from the favorites, for the screen of taskId. */
public class FavoriteEvent {
    public int taskId;
    public long newsId;
    public boolean isFavorite;

    public FavoriteEvent(int taskId, long newsId, boolean isFavorite) {
        this.taskId = taskId;
        this.newsId = newsId;
        this.isFavorite = isFavorite;
    }
}
