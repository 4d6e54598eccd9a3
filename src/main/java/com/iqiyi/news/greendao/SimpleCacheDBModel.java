/*
 * Holds one cached entry: a String key, its String data and two boxed Long timestamps, any of
 * which may be null. No value is checked or derived. Each setter replaces one field, and the
 * four-argument constructor copies its arguments unchanged.
 */
package com.iqiyi.news.greendao;

/** A cached value under a key, as text. */
public class SimpleCacheDBModel {
    private String key;
    private String data;
    private Long updateTimestamp;
    private Long createTimestamp;

    public SimpleCacheDBModel() {
    }

    /**
     * The update time comes before the create time here, and both are Long, so swapped arguments
     * still compile.
     */
    public SimpleCacheDBModel(String key, String data, Long updateTimestamp, Long createTimestamp) {
        this.key = key;
        this.data = data;
        this.updateTimestamp = updateTimestamp;
        this.createTimestamp = createTimestamp;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public Long getUpdateTimestamp() {
        return updateTimestamp;
    }

    public void setUpdateTimestamp(Long updateTimestamp) {
        this.updateTimestamp = updateTimestamp;
    }

    public Long getCreateTimestamp() {
        return createTimestamp;
    }

    public void setCreateTimestamp(Long createTimestamp) {
        this.createTimestamp = createTimestamp;
    }
}
