package com.iqiyi.news.greendao;

/** A row of the NEWS_FEED_INFO_STATE table. Nothing in the tree names its columns, so it holds only its key. */
public class NewsFeedInfoState {

    private Long id;

    public NewsFeedInfoState() {
    }

    public NewsFeedInfoState(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
