package com.iqiyi.news.greendao;

import de.greenrobot.dao.Property;

/** Indexes match IMMessageModelDao columns. Only Id carries true. */
public class IMMessageModelDao$Properties {
    public static final Property Id = new Property(0, Long.class, "id", true, "ID");
    public IMMessageModelDao$Properties() {
    }
}
