package com.iqiyi.news;

/** Asks the host of a video list for more items. */
public class LoadMoreEvent {
    public final LoadMoreParams params;

    public LoadMoreEvent(LoadMoreParams params) {
        this.params = params;
    }
}
