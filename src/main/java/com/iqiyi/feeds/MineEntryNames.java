package com.iqiyi.feeds;

/**
 * Pingback names of the "mine" tab: its rpage and the blocks and seats of its entries.
 */
public class MineEntryNames {
    public static String mineTab = "mine";
    public static String headKey = "head";
    public static String headTab = "head_tab";
    public static String functionsKey = "functions";
    public static String historyKey = "history";
    public static String collectFeedKey = "collect";
    public static String settingKey = "setting";
    public static String feedbackKey = "feedback";
}
