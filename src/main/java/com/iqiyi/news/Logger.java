package com.iqiyi.news;

/**
 * The older version's tagged log (com.iqiyi.feeds.Logger), with its debug switch.
 */
public class Logger extends com.iqiyi.feeds.Logger {
    public static boolean isDebug = false;
}
