/*
 * Static wrappers over fastjson's JSON class. Each alias forwards the same call unchanged, so
 * parsing, nulls and failures behave exactly as in fastjson.
 */
package com.iqiyi.news;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * JSON text to beans and back, with fastjson.
 */
public class JsonUtils {
    public static JSONObject parseObject(String json) {
        return JSON.parseObject(json);
    }

    public static JSONObject parse(String json) {
        return JSON.parseObject(json);
    }

    public static <T> T parseObject(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    public static <T> T parse(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    public static <T> List<T> parseList(String json, Class<T> clazz) {
        // Expects array text: "[{..},{..}]" gives a list of two beans of clazz.
        return JSON.parseArray(json, clazz);
    }

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }
}
