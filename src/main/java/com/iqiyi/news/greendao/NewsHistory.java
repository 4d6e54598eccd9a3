package com.iqiyi.news.greendao;

/** A row of the NEWS_HISTORY table. Nothing in the tree names its columns, so it holds only its key. */
public class NewsHistory {

    private Long id;

    public NewsHistory() {
    }

    public NewsHistory(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
