package com.iqiyi.news.greendao;

/** A row of the WE_MEDIA_DBMODEL table. Nothing in the tree names its columns, so it holds only its key. */
public class WeMediaDBModel {

    private Long id;

    public WeMediaDBModel() {
    }

    public WeMediaDBModel(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
