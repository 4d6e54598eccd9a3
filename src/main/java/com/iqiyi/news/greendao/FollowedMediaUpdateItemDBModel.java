package com.iqiyi.news.greendao;

/** A row of the FOLLOWED_MEDIA_UPDATE_ITEM_DBMODEL table. Nothing in the tree names its columns, so it holds only its key. */
public class FollowedMediaUpdateItemDBModel {

    private Long id;

    public FollowedMediaUpdateItemDBModel() {
    }

    public FollowedMediaUpdateItemDBModel(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
