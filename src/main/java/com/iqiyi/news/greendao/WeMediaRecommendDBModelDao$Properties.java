/*
 * Lists the six column descriptors of the recommend table, each pairing an ordinal, Java type,
 * property name and column name. The ordinal is the column order the DAO creates, binds and reads.
 */
package com.iqiyi.news.greendao;

import de.greenrobot.dao.Property;

/**
 * Properties of entity WeMediaRecommendDBModel.
 * Can be used for referencing column names.
 */
public class WeMediaRecommendDBModelDao$Properties {
    public final static Property UploaderId = new Property(0, Long.class, "uploaderId", false, "UPLOADER_ID");
    public final static Property JsonData = new Property(1, String.class, "jsonData", false, "JSON_DATA");
    public final static Property UpdateTimestamp = new Property(2, Long.class, "updateTimestamp", false, "UPDATE_TIMESTAMP");
    public final static Property CreateTimestamp = new Property(3, Long.class, "createTimestamp", false, "CREATE_TIMESTAMP");
    public final static Property Type = new Property(4, String.class, "type", false, "TYPE");
    /**
     * This is the only key column, and its ordinal 5 is the cursor position the DAO reads keys
     * from.
     */
    public final static Property UniqueId = new Property(5, String.class, "uniqueId", true, "UNIQUE_ID");
}
