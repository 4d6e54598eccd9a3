package com.iqiyi.feeds;

import java.io.Serializable;

/**
 * One tip label of a VIP cashier: text or image, its link, and whether the labels scroll and how
 * often (interval, seconds).
 */
public class ResourceLocationGroup implements Serializable {
    public String style = "";
    public String text = "";
    public String imgUrl = "";
    public String redirectUrl = "";
    public String url = "";
    public String isScrollable = "";
    /** "2" shows the group as banners, else as text lines. */
    public String type = "";
    /** "1" scrolls the group by itself. */
    public String autoScroll = "";
    public int interval;
}
