package com.iqiyi.news.greendao;

/** A row of the OFFLINE_VIDEO table. Nothing in the tree names its columns, so it holds only its key. */
public class OfflineVideo {

    private Long id;

    public OfflineVideo() {
    }

    public OfflineVideo(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
