/*
 * Describes each column of the channel table for greenDAO queries: its ordinal, Java type, field
 * name, whether it is the primary key and its column name.
 */
package com.iqiyi.news.greendao;

import de.greenrobot.dao.Property;

/** Indexes match ChannelDao columns. Only Id carries true. */
public class ChannelDao$Properties {
    public static final Property Id = new Property(0, Long.class, "id", true, "ID");
    public static final Property Name = new Property(1, String.class, "name", false, "NAME");
    public static final Property MaxOrder = new Property(2, Long.class, "maxOrder", false, "MAX_ORDER");
    public static final Property MinOrder = new Property(3, Long.class, "minOrder", false, "MIN_ORDER");
    public ChannelDao$Properties() {
    }
}
