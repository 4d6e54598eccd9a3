package com.iqiyi.news.greendao;

/** A row of the API_COMMON_DBMODEL table. Nothing in the tree names its columns, so it holds only its key. */
public class ApiCommonDBModel {

    private Long id;

    public ApiCommonDBModel() {
    }

    public ApiCommonDBModel(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
