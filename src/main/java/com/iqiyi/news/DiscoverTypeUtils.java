package com.iqiyi.news;

import com.alibaba.fastjson.JSONObject;

/** The type of a discover page's block ("huati01", "mcollection01", ...), from its "type" key. */
public class DiscoverTypeUtils {
    public static String getType(JSONObject block) {
        return block == null ? null : block.getString("type");
    }
}
