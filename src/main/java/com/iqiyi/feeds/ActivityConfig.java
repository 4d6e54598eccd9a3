package com.iqiyi.feeds;

/**
 * The page whose startup popups apply; -1 means none chosen yet.
 */
public class ActivityConfig {
    private static int pageConfig = -1;

    public static void setPageConfig(int page) {
        pageConfig = page;
    }

    public static int getPageConfig() {
        return pageConfig;
    }
}
