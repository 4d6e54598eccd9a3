package com.iqiyi.news.greendao;

import de.greenrobot.dao.Property;

/** Indexes match NewsHostQosModelDao columns. Only Id carries true. */
public class NewsHostQosModelDao$Properties {
    public static final Property Id = new Property(0, Long.class, "id", true, "ID");
    public NewsHostQosModelDao$Properties() {
    }
}
