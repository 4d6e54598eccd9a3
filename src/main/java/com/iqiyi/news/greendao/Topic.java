package com.iqiyi.news.greendao;

/** A row of the TOPIC table. Nothing in the tree names its columns, so it holds only its key. */
public class Topic {

    private Long id;

    public Topic() {
    }

    public Topic(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
