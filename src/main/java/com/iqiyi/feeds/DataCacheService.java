/*
 * Adapts fastjson to ARouter's SerializationService, so the router can turn objects into JSON
 * strings and parse them back into a given class or generic type.
 */
package com.iqiyi.feeds;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Type;

@Route(path = "/service/dataCache")
public class DataCacheService implements SerializationService {

    @Override
    public void init(Context context) {

    }

    @Override
    public <T> T json2Object(String input, Class<T> clazz) {
        return JSONObject.parseObject(input, clazz);
    }

    @Override
    public String object2Json(Object instance) {
        // A String comes back exactly as given, so no JSON quotes are added around it.
        if (instance instanceof String) return (String) instance;
        return JSONObject.toJSONString(instance);
    }

    @Override
    public <T> T parseObject(String input, Type clazz) {
        return JSONObject.parseObject(input, clazz);
    }
}
