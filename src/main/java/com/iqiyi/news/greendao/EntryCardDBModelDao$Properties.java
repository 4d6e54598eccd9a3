/*
 * Describes the five columns of ENTRY_CARD_DBMODEL for greenDAO. Each Property gives an ordinal,
 * Java type, field name, primary-key flag and column name, and the ordinals match the bind
 * positions and cursor offsets used by EntryCardDBModelDao.
 */
package com.iqiyi.news.greendao;

import de.greenrobot.dao.Property;

public class EntryCardDBModelDao$Properties {
    public final static Property ChannelId = new Property(0, Long.class, "channelId", true, "CHANNEL_ID");
    public final static Property JsonData = new Property(1, String.class, "jsonData", false, "JSON_DATA");
    public final static Property LastUpdateTime = new Property(2, Long.class, "lastUpdateTime", false, "LAST_UPDATE_TIME");
    public final static Property UpdateTimestamp = new Property(3, Long.class, "updateTimestamp", false, "UPDATE_TIMESTAMP");
    public final static Property CreateTimestamp = new Property(4, Long.class, "createTimestamp", false, "CREATE_TIMESTAMP");
}
