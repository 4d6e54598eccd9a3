package com.iqiyi.news.greendao;

/** A row of the OFFLINE_NEWS_DETAIL table. Nothing in the tree names its columns, so it holds only its key. */
public class OfflineNewsDetail {

    private Long id;

    public OfflineNewsDetail() {
    }

    public OfflineNewsDetail(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
