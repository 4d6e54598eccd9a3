/*
 * Carries pingback parameters sent with a feed list and turns the pingBackExt JSON string into a
 * string map on demand. getTransferMap parses the string once and caches the result in a field
 * that is transient and excluded by JSONField. The map is therefore neither serialized nor kept
 * after Java deserialization, and it is rebuilt on the next call.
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
 * Title:   PingBackGlobleMeta
 * <p>
 * Description:
 * 在feeds_list下发，所有的page必须使用该数据，无论是在页面切换的时候发送，还是其他情况，都需要使用
 * 使用方式：如果有该数据的话，优先使用，否则使用默认的msrc-》媒资；
 * 如果没有，就是自己的到的值
 */
@Keep
public class PingBackGlobalMeta implements Serializable {

    // 计算pbc的统计值
    public String bucket;
    // 事件id
    public String eventId;
    // 拉数据类型
    public String pullType;
    // 主要目的是为了拼接到请求接口后面
    public String area;
    // 每次domain变量的拼接来源，原样发到服务端
    public String pingBackExt;

    @JSONField(serialize = false)
    private transient Map<String, String> pingBackExtMap = null;

    public PingBackGlobalMeta() {
    }

    /**
     * A null or empty pingBackExt returns null and caches nothing. Text that fails to parse yields
     * an empty map, which is cached. Once a map is cached, later changes to pingBackExt are not
     * seen.
     */
    public Map<String, String> getTransferMap() {

        if(pingBackExtMap!=null){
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
                    // getString turns each value into text, so {"a":1} maps a to "1", and a nested
                    // object becomes its JSON text.
                    pingBackExtMap.put(entry.getKey(), object.getString(entry.getKey()));
                }
            }
        }
        return pingBackExtMap;
    }

}
