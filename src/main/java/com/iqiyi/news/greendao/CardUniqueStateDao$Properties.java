package com.iqiyi.news.greendao;

import de.greenrobot.dao.Property;

/** Indexes match CardUniqueStateDao columns. Only Id carries true. */
public class CardUniqueStateDao$Properties {
    public static final Property Id = new Property(0, Long.class, "id", true, "ID");
    public CardUniqueStateDao$Properties() {
    }
}
