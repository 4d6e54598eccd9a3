package com.iqiyi.news;

import com.alibaba.fastjson.JSON;

import java.util.Collection;

/**
 * A collection as a JSON array; null for none.
 */
public class NullSafeCollections {

    public static String toJson(Collection<?> items) {
        return items == null ? null : JSON.toJSONString(items);
    }
}
