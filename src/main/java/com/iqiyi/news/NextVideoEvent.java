package com.iqiyi.news;

/** Asks the video list to play the item at position (newsId); autoPlay when it follows a video's end. */
public class NextVideoEvent {
    public int position;
    public long newsId;
    public boolean autoPlay;

    public NextVideoEvent(int position, long newsId, boolean autoPlay) {
        this.position = position;
        this.newsId = newsId;
        this.autoPlay = autoPlay;
    }
}
