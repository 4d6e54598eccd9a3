/*
 * Column metadata for FAVORITE_NEWS, used to name fields in greenDAO queries.
 */
package com.iqiyi.news.greendao;

import de.greenrobot.dao.Property;

/** Indexes match FavoriteNewsDao columns. Only NewsId carries true. */
public class FavoriteNewsDao$Properties {
    /**
     * The arguments are ordinal, Java type, field name, primary-key flag and column name; ordinal
     * 0 is the column readKey reads at offset + 0.
     */
    public static final Property NewsId = new Property(0, Long.class, "newsId", true, "NEWS_ID");
    public static final Property FeedInfo = new Property(1, String.class, "feedInfo", false, "FEED_INFO");
    public static final Property UserId = new Property(2, Long.class, "userId", false, "USER_ID");
    public static final Property UpdateTimestamp = new Property(3, Long.class, "updateTimestamp", false, "UPDATE_TIMESTAMP");
    public FavoriteNewsDao$Properties() {
    }
}
