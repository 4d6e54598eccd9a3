package com.iqiyi.news.greendao;

/** The target of a favorite's to-one relation, keyed by the news id. */
public class NewsDetail {

    private Long newsId;

    public NewsDetail() {
    }

    public NewsDetail(Long newsId) {
        this.newsId = newsId;
    }

    public Long getNewsId() {
        return newsId;
    }

    public void setNewsId(Long newsId) {
        this.newsId = newsId;
    }
}
