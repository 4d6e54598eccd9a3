package com.iqiyi.news.greendao;

import de.greenrobot.dao.Property;

/** Indexes match WeMediaDBModelDao columns. Only Id carries true. */
public class WeMediaDBModelDao$Properties {
    public static final Property Id = new Property(0, Long.class, "id", true, "ID");
    public WeMediaDBModelDao$Properties() {
    }
}
