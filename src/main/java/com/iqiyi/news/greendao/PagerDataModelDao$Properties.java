/*
 * Describes each PAGER_DATA_MODEL column for greenDAO queries, giving ordinal, Java type, field
 * name, primary-key flag and column name, with ordinals matching the column order in
 * PagerDataModelDao.createTable.
 */
package com.iqiyi.news.greendao;

import de.greenrobot.dao.Property;

public class PagerDataModelDao$Properties {
    public static final Property Id = new Property(0, Long.class, "id", false, "ID");
    /**
     * Only this property is flagged as primary key, matching TYPE_PAGE_KEY in the table; Id is an
     * ordinary column.
     */
    public static final Property Type_page_key = new Property(1, String.class, "type_page_key", true, "TYPE_PAGE_KEY");
    public static final Property Type = new Property(2, String.class, "type", false, "TYPE");
    public static final Property Data = new Property(3, String.class, "data", false, "DATA");
    public static final Property PageIndex = new Property(4, Long.class, "pageIndex", false, "PAGE_INDEX");
    public static final Property CreateTimestamp = new Property(5, Long.class, "createTimestamp", false, "CREATE_TIMESTAMP");
    public static final Property UpdateTimestamp = new Property(6, Long.class, "updateTimestamp", false, "UPDATE_TIMESTAMP");
    public PagerDataModelDao$Properties() {
    }
}
