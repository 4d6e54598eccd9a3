package com.iqiyi.news.greendao;

/** A row of the FOLLOW_WE_MEDIA_DBMODEL table. Nothing in the tree names its columns, so it holds only its key. */
public class FollowWeMediaDBModel {

    private Long id;

    public FollowWeMediaDBModel() {
    }

    public FollowWeMediaDBModel(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
