/*
 * Copies the inner-map entries of two named sub-objects of a feed's JSON into one new string map,
 * turning every value into text with String.valueOf.
 */
package com.iqiyi.feeds;

import java.util.HashMap;
import java.util.Map;

import venus.FeedsInfo;

public class FeedsParamUtil {

    /**
     * 合并两个Block的InnerMap
     */
    public static Map<String, String> mergeInnerMaps(FeedsInfo feedsInfo, String sourceInnerMapBlock, String targetInnerMapBlock) {
        // The target block is copied second, so on a duplicate key its value replaces the source
        // block's; missing blocks add nothing, and the result is empty rather than null.
        Map<String, String> stringMap = new HashMap<>();
        putInnerMap(feedsInfo, sourceInnerMapBlock, stringMap);
        putInnerMap(feedsInfo, targetInnerMapBlock, stringMap);
        return stringMap;
    }

    private static void putInnerMap(FeedsInfo feedsInfo, String key, Map<String, String> stringMap) {
        // Any null link in the chain, or an empty inner map, returns without touching stringMap.
        if (feedsInfo == null
                || feedsInfo._getFeedJSONObject() == null
                || feedsInfo._getFeedJSONObject().getJSONObject(key) == null
                || feedsInfo._getFeedJSONObject().getJSONObject(key).getInnerMap() == null
                || feedsInfo._getFeedJSONObject().getJSONObject(key).getInnerMap().isEmpty()) {
            return;
        }

        for (String eachKey : feedsInfo._getFeedJSONObject().getJSONObject(key).getInnerMap().keySet()) {
            // A null value becomes the text "null".
            stringMap.put(eachKey, String.valueOf(feedsInfo._getFeedJSONObject().getJSONObject(key).getInnerMap().get(eachKey)));
        }
    }
}
