package com.iqiyi.news.greendao;

import de.greenrobot.dao.Property;

/** Indexes match NewsHistoryDao columns. Only Id carries true. */
public class NewsHistoryDao$Properties {
    public static final Property Id = new Property(0, Long.class, "id", true, "ID");
    public NewsHistoryDao$Properties() {
    }
}
