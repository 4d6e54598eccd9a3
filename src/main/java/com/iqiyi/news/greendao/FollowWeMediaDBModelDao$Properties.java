package com.iqiyi.news.greendao;

import de.greenrobot.dao.Property;

/** Indexes match FollowWeMediaDBModelDao columns. Only Id carries true. */
public class FollowWeMediaDBModelDao$Properties {
    public static final Property Id = new Property(0, Long.class, "id", true, "ID");
    public FollowWeMediaDBModelDao$Properties() {
    }
}
