package com.iqiyi.news.greendao;

/** A row of the CHANNEL_LIST table. Nothing in the tree names its columns, so it holds only its key. */
public class ChannelList {

    private Long id;

    public ChannelList() {
    }

    public ChannelList(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
