/*
 * Holds a tip's content text and display duration, plus a dataExt JSON string that getDataExtMap
 * turns into a flat string map on its first call. The map is cached in a field that both fastjson
 * and Java serialization skip, so a deserialized copy rebuilds it on first use.
 */
package venus;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.iqiyi.feeds.NullSafeCollections;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@Keep
public class TipInfo implements Serializable {
    public String content;
    public Integer duration;
    public String dataExt;
    @JSONField(serialize = false)
    private transient Map<String, String> dataExtMap = null;

    public Map<String, String> getDataExtMap() {
        if (dataExtMap != null) {
            return dataExtMap;
        }

        // An empty dataExt leaves the cache null, so the method returns null and tries again on
        // every call.
        if (!TextUtils.isEmpty(dataExt)) {
            JSONObject jsonDataExt = null;
            try {
                jsonDataExt = JSONObject.parseObject(dataExt);
            } catch (Exception e) {

            }
            // The map is created even when parsing failed, so malformed JSON yields a cached empty
            // map.
            dataExtMap = new HashMap<>();
            if (jsonDataExt != null) {
                Map<String, Object> mapDataExt = jsonDataExt.getInnerMap();
                if (!NullSafeCollections.isEmpty(mapDataExt)) {
                    for (Map.Entry<String, Object> entry : mapDataExt.entrySet()) {
                        // getString turns each value into text; for example, {"a":1,"b":{"c":2}}
                        // gives a mapped to "1" and b mapped to its JSON text.
                        dataExtMap.put(entry.getKey(), jsonDataExt.getString(entry.getKey()));
                    }
                }
            }

        }

        return dataExtMap;

    }
}
