/*
 * Holds video pingback fields such as position, rank and content id. getTransferMap parses
 * pingBackExt into a string map with the same steps as PingBackGlobalMeta. The cached map is
 * transient and skipped by JSONField, so a deserialized copy rebuilds it on first use.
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

/**
 * 视频相关的埋点参数
 */
@Keep
public class PingbackMetaEntity implements Serializable {

    public String position;
    public String position2;
    public String rClktp;
    public String rtype;
    public String rTvid;
    public String rRank;
    public String cardType;
    public String contentId;
    // 每次domain变量的拼接来源，原样发到服务端
    public String pingBackExt;
    @JSONField(serialize = false)
    private transient Map<String, String> pingBackExtMap = null;

    public PingbackMetaEntity() {

    }

    /**
     * Returns null without caching when pingBackExt is null or empty. Unparseable text gives a
     * cached empty map, and after caching, edits to pingBackExt have no effect.
     */
    public Map<String, String> getTransferMap() {

        if (pingBackExtMap != null) {
            return pingBackExtMap;
        }

        if (!TextUtils.isEmpty(pingBackExt)) {
            JSONObject object = null;
            try {
                object = JSONObject.parseObject(pingBackExt);
            } catch (Exception e) {
            }
            return getTrasferMapFromObject(object);
        }
        return pingBackExtMap;

    }

    private Map<String, String> getTrasferMapFromObject(JSONObject object) {
        pingBackExtMap = new HashMap<>();
        if (object != null) {
            Map<String, Object> innnerMap = object.getInnerMap();
            if (!NullSafeCollections.isEmpty(innnerMap)) {
                for (Map.Entry<String, Object> entry : innnerMap.entrySet()) {
                    // Each value is stored through getString, so numbers and nested objects come
                    // out as their text, e.g. {"k":2} gives k to "2".
                    pingBackExtMap.put(entry.getKey(), object.getString(entry.getKey()));
                }
            }
        }
        return pingBackExtMap;
    }
}
