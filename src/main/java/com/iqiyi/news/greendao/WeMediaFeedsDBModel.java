package com.iqiyi.news.greendao;

/** A row of the WE_MEDIA_FEEDS_DBMODEL table. Nothing in the tree names its columns, so it holds only its key. */
public class WeMediaFeedsDBModel {

    private Long id;

    public WeMediaFeedsDBModel() {
    }

    public WeMediaFeedsDBModel(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
