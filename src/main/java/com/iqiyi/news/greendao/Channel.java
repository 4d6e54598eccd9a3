package com.iqiyi.news.greendao;

/** A channel as the channel list keeps it locally: its id, name and the order range of its feeds. */
public class Channel {

    private Long id;
    private String name;
    private Long maxOrder;
    private Long minOrder;

    public Channel() {
    }

    public Channel(Long id, String name, Long maxOrder, Long minOrder) {
        this.id = id;
        this.name = name;
        this.maxOrder = maxOrder;
        this.minOrder = minOrder;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getMaxOrder() {
        return maxOrder;
    }

    public void setMaxOrder(Long maxOrder) {
        this.maxOrder = maxOrder;
    }

    public Long getMinOrder() {
        return minOrder;
    }

    public void setMinOrder(Long minOrder) {
        this.minOrder = minOrder;
    }
}
