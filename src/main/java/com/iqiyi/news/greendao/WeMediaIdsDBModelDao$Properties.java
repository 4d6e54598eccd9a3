package com.iqiyi.news.greendao;

import de.greenrobot.dao.Property;

/** Indexes match WeMediaIdsDBModelDao columns. Only Id carries true. */
public class WeMediaIdsDBModelDao$Properties {
    public static final Property Id = new Property(0, Long.class, "id", true, "ID");
    public WeMediaIdsDBModelDao$Properties() {
    }
}
