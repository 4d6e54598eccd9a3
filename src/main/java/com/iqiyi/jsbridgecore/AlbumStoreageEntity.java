/*
 * Typed form of bridge params with a numeric type and a data string; getCustomViewModel converts
 * any params object by a JSON round trip.
 */
package com.iqiyi.jsbridgecore;

import android.support.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.JSON;

@Keep
public class AlbumStoreageEntity {
    @JSONField(name = "type")
    public int type;
    @JSONField(name = "data")
    public String data;
    public static AlbumStoreageEntity getCustomViewModel(Object obj) {
        return JSON.parseObject(JSON.toJSONString(obj), AlbumStoreageEntity.class);
    }
}
