/*
 * Maps each plugin id to the class DynamicManager instantiates from its APK; the keys also decide
 * which ids get a directory.
 */
package com.iqiyi.feeds;

import java.util.HashMap;

public class PluginRegistry {

    public static HashMap<String, String> plugins = new HashMap<String, String>();

    static {
        plugins.put("umeng", "iqiyi.com.umeng.IMPL");
        plugins.put("xcrash", "iqiyi.com.xcrash.IMPL");
        plugins.put("emotion", "");
    }

}
