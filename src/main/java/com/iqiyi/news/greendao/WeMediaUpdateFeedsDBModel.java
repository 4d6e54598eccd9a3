/*
 * Holds four nullable values for one feed entry (a news id, an uploader id, an update count text
 * and a timestamp), filled either all at once through the full constructor or one by one through
 * the setters. No method checks or converts them.
 */
package com.iqiyi.news.greendao;

/** The update count text of a followed media account's feed. */
public class WeMediaUpdateFeedsDBModel {
    private Long newsId;
    private Long uploaderId;
    private String updateCountString;
    /**
     * Boxed like the ids, so null means unset rather than zero.
     */
    private Long updateTimestamp;

    /**
     * Leaves every field null until the setters fill it.
     */
    public WeMediaUpdateFeedsDBModel() {
    }

    public WeMediaUpdateFeedsDBModel(Long newsId, Long uploaderId, String updateCountString, Long updateTimestamp) {
        this.newsId = newsId;
        this.uploaderId = uploaderId;
        this.updateCountString = updateCountString;
        this.updateTimestamp = updateTimestamp;
    }

    public Long getNewsId() {
        return newsId;
    }

    public void setNewsId(Long newsId) {
        this.newsId = newsId;
    }

    public Long getUploaderId() {
        return uploaderId;
    }

    public void setUploaderId(Long uploaderId) {
        this.uploaderId = uploaderId;
    }

    public String getUpdateCountString() {
        return updateCountString;
    }

    public void setUpdateCountString(String updateCountString) {
        this.updateCountString = updateCountString;
    }

    public Long getUpdateTimestamp() {
        return updateTimestamp;
    }

    public void setUpdateTimestamp(Long updateTimestamp) {
        this.updateTimestamp = updateTimestamp;
    }
}
