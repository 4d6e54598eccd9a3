/*
 * Describes each SIMPLE_CACHE_DBMODEL column for greenDAO queries, with ordinals matching
 * SimpleCacheDBModelDao.createTable; Key, a String, is the only primary-key property.
 */
package com.iqiyi.news.greendao;

import de.greenrobot.dao.Property;

public class SimpleCacheDBModelDao$Properties {
    public static final Property Key = new Property(0, String.class, "key", true, "KEY");
    public static final Property Data = new Property(1, String.class, "data", false, "DATA");
    public static final Property UpdateTimestamp = new Property(2, Long.class, "updateTimestamp", false, "UPDATE_TIMESTAMP");
    public static final Property CreateTimestamp = new Property(3, Long.class, "createTimestamp", false, "CREATE_TIMESTAMP");
    public SimpleCacheDBModelDao$Properties() {
    }
}
