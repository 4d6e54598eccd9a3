package com.iqiyi.feeds;

/** Keeps the page a login went through as the last login page. */
public class LoginTracker {
    public static void track(String page) {
        LoginConfig.recordLoginSource(page);
    }
}
