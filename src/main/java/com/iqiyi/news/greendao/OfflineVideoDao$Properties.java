package com.iqiyi.news.greendao;

import de.greenrobot.dao.Property;

/** Indexes match OfflineVideoDao columns. Only Id carries true. */
public class OfflineVideoDao$Properties {
    public static final Property Id = new Property(0, Long.class, "id", true, "ID");
    public OfflineVideoDao$Properties() {
    }
}
