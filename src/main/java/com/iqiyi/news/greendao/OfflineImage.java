package com.iqiyi.news.greendao;

/** A row of the OFFLINE_IMAGE table. Nothing in the tree names its columns, so it holds only its key. */
public class OfflineImage {

    private Long id;

    public OfflineImage() {
    }

    public OfflineImage(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
