package com.iqiyi.news.greendao;

import de.greenrobot.dao.Property;

/** Indexes match WeMediaFeedsDBModelDao columns. Only Id carries true. */
public class WeMediaFeedsDBModelDao$Properties {
    public static final Property Id = new Property(0, Long.class, "id", true, "ID");
    public WeMediaFeedsDBModelDao$Properties() {
    }
}
