package com.iqiyi.news.greendao;

import de.greenrobot.dao.Property;

/** Indexes match ChannelListDao columns. Only Id carries true. */
public class ChannelListDao$Properties {
    public static final Property Id = new Property(0, Long.class, "id", true, "ID");
    public ChannelListDao$Properties() {
    }
}
