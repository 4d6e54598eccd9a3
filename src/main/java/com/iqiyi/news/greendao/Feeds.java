package com.iqiyi.news.greendao;

/** A row of the FEEDS table. Nothing in the tree names its columns, so it holds only its key. */
public class Feeds {

    private Long id;

    public Feeds() {
    }

    public Feeds(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
