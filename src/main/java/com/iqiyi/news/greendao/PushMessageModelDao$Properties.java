/*
 * Describes each PUSH_MESSAGE_MODEL column for greenDAO queries, giving ordinal, Java type, field
 * name, primary-key flag and column name; the ordinals follow the column order in
 * PushMessageModelDao.createTable.
 */
package com.iqiyi.news.greendao;

import de.greenrobot.dao.Property;

public class PushMessageModelDao$Properties {
    /**
     * Id is the only property flagged as primary key, matching the AUTOINCREMENT ID column.
     */
    public static final Property Id = new Property(0, Long.class, "id", true, "ID");
    public static final Property MessageContent = new Property(1, String.class, "messageContent", false, "MESSAGE_CONTENT");
    public static final Property CreateTimestamp = new Property(2, Long.class, "createTimestamp", false, "CREATE_TIMESTAMP");
    public static final Property UpdateTimestamp = new Property(3, Long.class, "updateTimestamp", false, "UPDATE_TIMESTAMP");
    /**
     * The four Boolean properties are stored in INTEGER columns, where PushMessageModelDao writes
     * 1 for true and 0 for false.
     */
    public static final Property HasRead = new Property(4, Boolean.class, "hasRead", false, "HAS_READ");
    public static final Property ListHasRead = new Property(5, Boolean.class, "listHasRead", false, "LIST_HAS_READ");
    public static final Property EntryHasRead = new Property(6, Boolean.class, "entryHasRead", false, "ENTRY_HAS_READ");
    public static final Property AppEntryHasRead = new Property(7, Boolean.class, "appEntryHasRead", false, "APP_ENTRY_HAS_READ");
    public static final Property Type = new Property(8, String.class, "type", false, "TYPE");
    public static final Property Page_sub_type = new Property(9, String.class, "page_sub_type", false, "PAGE_SUB_TYPE");
    public static final Property Push_tag = new Property(10, String.class, "push_tag", false, "PUSH_TAG");
    
    
    public PushMessageModelDao$Properties() {
    }
}
