package com.iqiyi.feeds;

/**
 * Pingback page name of the small (tiny) video tab.
 */
public class SmallVideoNames {
    public static String smallVideo = "small_video";
}
