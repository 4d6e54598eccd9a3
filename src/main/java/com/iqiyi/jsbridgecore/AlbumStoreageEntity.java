package com.iqiyi.jsbridgecore;

import android.support.annotation.Keep;

import com.iqiyi.feeds.JsonField;
import com.iqiyi.feeds.JsonUtils4;

@Keep
public class AlbumStoreageEntity {
    @JsonField(name = "type")
    public int type;
    @JsonField(name = "data")
    public String data;
    /**
     * Serialises any parsed JSON value to a string, then parses it into this class.
     */
    public static AlbumStoreageEntity getCustomViewModel(Object obj) {
        return JsonUtils4.parseObject(JsonUtils4.toJSONString(obj), AlbumStoreageEntity.class);
    }
}
