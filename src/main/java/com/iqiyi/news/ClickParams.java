package com.iqiyi.news;

/**
 * What a feed click hands to the page it opens: the pingback block and seat, where the click came
 * from, and the item clicked.
 */
public class ClickParams {
    public String block;
    public String rseat;
    public int type;
    public int sourceType;
    public long tabId;
    public long itemId;
    public String videoPath;
}
