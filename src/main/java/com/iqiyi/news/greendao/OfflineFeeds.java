package com.iqiyi.news.greendao;

/** A row of the OFFLINE_FEEDS table. Nothing in the tree names its columns, so it holds only its key. */
public class OfflineFeeds {

    private Long id;

    public OfflineFeeds() {
    }

    public OfflineFeeds(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
