package com.iqiyi.news.greendao;

import de.greenrobot.dao.Property;

/** Indexes match NewsFeedInfoStateDao columns. Only Id carries true. */
public class NewsFeedInfoStateDao$Properties {
    public static final Property Id = new Property(0, Long.class, "id", true, "ID");
    public NewsFeedInfoStateDao$Properties() {
    }
}
