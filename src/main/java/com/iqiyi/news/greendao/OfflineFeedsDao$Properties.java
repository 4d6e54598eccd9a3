package com.iqiyi.news.greendao;

import de.greenrobot.dao.Property;

/** Indexes match OfflineFeedsDao columns. Only Id carries true. */
public class OfflineFeedsDao$Properties {
    public static final Property Id = new Property(0, Long.class, "id", true, "ID");
    public OfflineFeedsDao$Properties() {
    }
}
