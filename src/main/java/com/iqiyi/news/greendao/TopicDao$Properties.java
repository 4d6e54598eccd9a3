package com.iqiyi.news.greendao;

import de.greenrobot.dao.Property;

/** Indexes match TopicDao columns. Only Id carries true. */
public class TopicDao$Properties {
    public static final Property Id = new Property(0, Long.class, "id", true, "ID");
    public TopicDao$Properties() {
    }
}
