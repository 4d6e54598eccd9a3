package com.iqiyi.news.greendao;

import de.greenrobot.dao.Property;

/** Indexes match FeedsDao columns. Only Id carries true. */
public class FeedsDao$Properties {
    public static final Property Id = new Property(0, Long.class, "id", true, "ID");
    public FeedsDao$Properties() {
    }
}
