/*
 * Plain mutable holder that pairs a channel id with a JSON payload and three time values. Every
 * field is a boxed Long or a String, so each may be null, and the no-argument constructor leaves
 * all of them null until a setter runs.
 */
package com.iqiyi.news.greendao;

/** Cached entry cards of one channel, as JSON. */
public class EntryCardDBModel {
    private Long channelId;
    /**
     * Stored as raw text; nothing here parses or validates it.
     */
    private String jsonData;
    private Long lastUpdateTime;
    private Long updateTimestamp;
    private Long createTimestamp;

    public EntryCardDBModel() {
    }

    /**
     * Stores the arguments as given, in field order, with no null checks.
     */
    public EntryCardDBModel(Long channelId, String jsonData, Long lastUpdateTime, Long updateTimestamp, Long createTimestamp) {
        this.channelId = channelId;
        this.jsonData = jsonData;
        this.lastUpdateTime = lastUpdateTime;
        this.updateTimestamp = updateTimestamp;
        this.createTimestamp = createTimestamp;
    }

    public Long getChannelId() {
        return channelId;
    }

    public void setChannelId(Long channelId) {
        this.channelId = channelId;
    }

    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    public Long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(Long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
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
