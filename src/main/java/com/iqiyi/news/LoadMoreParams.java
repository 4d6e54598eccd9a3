package com.iqiyi.news;

/** What a load-more request asks for: the next page after the items shown. */
public class LoadMoreParams {
    public long time = System.currentTimeMillis();

    public static LoadMoreParams create() {
        return new LoadMoreParams();
    }
}
