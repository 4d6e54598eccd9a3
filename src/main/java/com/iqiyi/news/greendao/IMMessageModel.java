package com.iqiyi.news.greendao;

/** A row of the IMMESSAGE_MODEL table. Nothing in the tree names its columns, so it holds only its key. */
public class IMMessageModel {

    private Long id;

    public IMMessageModel() {
    }

    public IMMessageModel(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
