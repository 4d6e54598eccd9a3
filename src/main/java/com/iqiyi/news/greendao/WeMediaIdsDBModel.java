package com.iqiyi.news.greendao;

/** A row of the WE_MEDIA_IDS_DBMODEL table. Nothing in the tree names its columns, so it holds only its key. */
public class WeMediaIdsDBModel {

    private Long id;

    public WeMediaIdsDBModel() {
    }

    public WeMediaIdsDBModel(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
