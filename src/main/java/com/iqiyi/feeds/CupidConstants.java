package com.iqiyi.feeds;

/** The ad SDK's constants. */
public class CupidConstants {
    public static final String LOG_TAG = "CUPID";
}
