package com.iqiyi.news.greendao;

import de.greenrobot.dao.Property;

/** Indexes match ApiCommonDBModelDao columns. Only Id carries true. */
public class ApiCommonDBModelDao$Properties {
    public static final Property Id = new Property(0, Long.class, "id", true, "ID");
    public ApiCommonDBModelDao$Properties() {
    }
}
