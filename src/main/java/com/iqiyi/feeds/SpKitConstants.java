/*
 * Default provider authority and base URI, both replaced by SpKitClient.init.
 */
package com.iqiyi.feeds;

class SpKitConstants {
    public static String authority = "com.iqiyi.jinshi.spkit";
    public static String baseUri = ("content://" + authority);
}
