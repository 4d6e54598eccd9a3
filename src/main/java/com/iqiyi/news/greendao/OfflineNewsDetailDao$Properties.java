package com.iqiyi.news.greendao;

import de.greenrobot.dao.Property;

/** Indexes match OfflineNewsDetailDao columns. Only Id carries true. */
public class OfflineNewsDetailDao$Properties {
    public static final Property Id = new Property(0, Long.class, "id", true, "ID");
    public OfflineNewsDetailDao$Properties() {
    }
}
