package com.iqiyi.news.greendao;

import de.greenrobot.dao.Property;

/** Indexes match FollowedMediaUpdateItemDBModelDao columns. Only Id carries true. */
public class FollowedMediaUpdateItemDBModelDao$Properties {
    public static final Property Id = new Property(0, Long.class, "id", true, "ID");
    public FollowedMediaUpdateItemDBModelDao$Properties() {
    }
}
