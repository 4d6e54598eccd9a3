/*
 * Holds one row of the PAGER_DATA_MODEL table as plain nullable fields. PagerDataModelDao builds
 * instances through the seven-argument constructor when reading a cursor, and reads them back
 * through the getters when binding insert or update statements. Every field is a boxed type, so
 * null stands for a NULL column.
 */
package com.iqiyi.news.greendao;

/** 分页数据缓存 */
public class PagerDataModel {

    /**
     * Nullable and not the table's primary key; it sits in a plain INTEGER column, so null and
     * duplicate values are both accepted.
     */
    private Long id = null;
    /**
     * Primary key of the table; it must be non-null before insert because the column is declared
     * NOT NULL.
     */
    private String type_page_key;
    private String type;//页面的类型
    private String data;
    private Long pageIndex;//页码
    private Long createTimestamp;
    private Long updateTimestamp;

    public PagerDataModel() {
    }

    /**
     * Sets only the key, leaving every other field null.
     */
    public PagerDataModel(String type_page_key) {
        this.type_page_key = type_page_key;
    }

    /**
     * Argument order matches column ordinals 0 to 6 as read by PagerDataModelDao.readEntity.
     */
    public PagerDataModel(Long id, String type_page_key, String type, String data, Long pageIndex, Long createTimestamp, Long updateTimestamp) {
        this.id = id;
        this.type_page_key = type_page_key;
        this.type = type;
        this.data = data;
        this.pageIndex = pageIndex;
        this.createTimestamp = createTimestamp;
        this.updateTimestamp = updateTimestamp;
    }

    public Long getCreateTimestamp() {
        return this.createTimestamp;
    }

    public String getData() {
        return this.data;
    }

    public Long getId() {
        return this.id;
    }

    public Long getPageIndex() {
        return this.pageIndex;
    }

    public String getType() {
        return this.type;
    }

    public String getType_page_key() {
        return this.type_page_key;
    }

    public Long getUpdateTimestamp() {
        return this.updateTimestamp;
    }

    public void setCreateTimestamp(Long createTimestamp) {
        this.createTimestamp = createTimestamp;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setPageIndex(Long pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setType_page_key(String type_page_key) {
        this.type_page_key = type_page_key;
    }

    public void setUpdateTimestamp(Long updateTimestamp) {
        this.updateTimestamp = updateTimestamp;
    }
}
