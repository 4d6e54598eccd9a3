package com.iqiyi.news.greendao;

import de.greenrobot.dao.Property;

/** Indexes match OfflineImageDao columns. Only Id carries true. */
public class OfflineImageDao$Properties {
    public static final Property Id = new Property(0, Long.class, "id", true, "ID");
    public OfflineImageDao$Properties() {
    }
}
