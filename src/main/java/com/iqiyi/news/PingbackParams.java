package com.iqiyi.news;

/**
 * Keys of the older version's pingback extras.
 */
public interface PingbackParams {
    /** The played video's tv id. */
    String VIDEO_ID = "r_tvid";
}
