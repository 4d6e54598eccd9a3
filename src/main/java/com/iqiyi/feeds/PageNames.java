package com.iqiyi.feeds;

/**
 * Pingback names of the browse-history and long-video pages.
 */
public class PageNames {
    public static String historyVideoDetail = "history_video_detail";
    public static String longVideo = "long_video";
    public static String history = "history";
    public static String feedGuide = "feed_guide";
}
