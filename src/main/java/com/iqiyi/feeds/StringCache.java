/*
 * Two static maps that each hold at most one id-to-string entry. Each put clears its map before
 * storing, so a new id replaces the old one. Empty data is ignored unless the same id already has
 * a non-empty value.
 */
package com.iqiyi.feeds;

import java.util.HashMap;

/**
 * 字符串缓存，每个缓存只保留最近写入的一项
 */
public class StringCache {


    public static HashMap<String, String> primaryMap = new HashMap<String, String>();

    public static HashMap<String, String> secondaryMap = new HashMap<String, String>();

    public static void removeFromSecondary(String id) {
        // The entry is removed only when its value is non-null.
        String oldValue = secondaryMap.get(id);
        if (oldValue != null) {
            secondaryMap.remove(id);
        }
    }

    public static void putPrimary(String id, String data) {
        // Example: with ("a","x") stored, putPrimary("a","") stores "", while putPrimary("b","")
        // is skipped and "a" stays.
        if (data.equals("") && (primaryMap.get(id) == null || primaryMap.get(id).equals(""))) {
            return;
        }
        if (primaryMap.size() >= 1) {
            primaryMap.clear();
        }
        primaryMap.put(id, data);
    }

    public static void putSecondary(String id, String data) {
        if (data.equals("") && (secondaryMap.get(id) == null || secondaryMap.get(id).equals(""))) {
            return;
        }
        if (secondaryMap.size() >= 1) {
            secondaryMap.clear();
        }
        secondaryMap.put(id, data);
    }

}
