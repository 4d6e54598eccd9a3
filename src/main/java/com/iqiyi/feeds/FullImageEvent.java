package com.iqiyi.feeds;

/**
 * An image of the article page was tapped: its url, its index in the article, and where it sits
 * on the page (in dp, as the page gives them). taskId names the page that posted it.
 */
public class FullImageEvent {
    public int taskId;
    public String url;
    public String position;
    public String x;
    public String y;
    public String height;
    public String width;

    public FullImageEvent(int taskId, String url, String position, String x, String y, String height, String width) {
        this.taskId = taskId;
        this.url = url;
        this.position = position;
        this.x = x;
        this.y = y;
        this.height = height;
        this.width = width;
    }
}
