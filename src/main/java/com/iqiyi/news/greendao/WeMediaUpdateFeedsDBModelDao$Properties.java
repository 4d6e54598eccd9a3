/*
 * Describes the four columns of the update-feeds table. Only NewsId, at ordinal 0, is the key, and
 * the ordinals set the column order the DAO uses for SQL, binding and reading.
 */
package com.iqiyi.news.greendao;

import de.greenrobot.dao.Property;

/**
 * Properties of entity WeMediaUpdateFeedsDBModel.
 * Can be used for referencing column names.
 */
public class WeMediaUpdateFeedsDBModelDao$Properties {
    public final static Property NewsId = new Property(0, Long.class, "newsId", true, "NEWS_ID");
    public final static Property UploaderId = new Property(1, Long.class, "uploaderId", false, "UPLOADER_ID");
    public final static Property UpdateCountString = new Property(2, String.class, "updateCountString", false, "UPDATE_COUNT_STRING");
    public final static Property UpdateTimestamp = new Property(3, Long.class, "updateTimestamp", false, "UPDATE_TIMESTAMP");
}
