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
    public int interval;
}
