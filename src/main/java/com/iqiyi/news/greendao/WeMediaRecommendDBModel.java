/*
 * Holds one record of six values: a Long uploaderId, a String jsonData, two boxed Long timestamps,
 * and the Strings type and uniqueId. It is a plain holder with no checks, parsing or defaults, and
 * any field may be null. The no-argument constructor leaves every field null, and the six-argument
 * one copies its arguments in field order.
 */
package com.iqiyi.news.greendao;

/** A cached recommended media account, as JSON. */
public class WeMediaRecommendDBModel {
    private Long uploaderId;
    private String jsonData;
    private Long updateTimestamp;
    private Long createTimestamp;
    private String type;
    private String uniqueId;

    public WeMediaRecommendDBModel() {
    }

    /**
     * Two neighbouring pairs share a type: the update and create timestamps, and then type and
     * uniqueId. Swapping either pair still compiles and stores the values in the wrong fields
     * without any error.
     */
    public WeMediaRecommendDBModel(Long uploaderId, String jsonData, Long updateTimestamp, Long createTimestamp, String type, String uniqueId) {
        this.uploaderId = uploaderId;
        this.jsonData = jsonData;
        this.updateTimestamp = updateTimestamp;
        this.createTimestamp = createTimestamp;
        this.type = type;
        this.uniqueId = uniqueId;
    }

    public Long getUploaderId() {
        return uploaderId;
    }

    public void setUploaderId(Long uploaderId) {
        this.uploaderId = uploaderId;
    }

    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }
}
