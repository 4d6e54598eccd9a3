/*
 * Stores one JSON object of request parameters per card channel id. These sit in a map of their
 * own, beside the inherited string map, and are persisted as one JSON text under
 * "ChannelExtraParamsV_2card_channel_params_key". The constructor loads that text through readSp.
 * put changes only memory, while save and both clear methods write the whole map back.
 * buildExtraParams(String) flattens one channel's object into string values.
 */
package venus.ad;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.alibaba.fastjson.JSON;
import com.iqiyi.feeds.LocalPrefStore;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CardChannelParamsHolder extends ExtraParamsHolder {
    /**
     * Maps each channel id to its parameter object. The constructor replaces it with readSp's
     * result, which is never null.
     */
    Map<String, JSONObject> extraParams = new HashMap<>();

    Context context;

    public CardChannelParamsHolder(Context context) {
        super(context, "card_channel_params_key");
        // readSp reads this field, not the superclass's mContext, so it must be assigned before
        // the call below.
        this.context = context;
        extraParams = readSp();
    }


    public synchronized void clear() {
        if (extraParams != null) {
            extraParams.clear();
        }
        save();
    }

    public synchronized void clear(String cardChannelId) {
        if (extraParams != null) {
            extraParams.remove(cardChannelId);
        }
        save();
    }

    @Override
    public synchronized void save() {
        if (extraParams != null) {
            LocalPrefStore.getInstance(context).putString(SP_EXTRA_PARAMS, JSON.toJSONString(extraParams));
        }
    }

    /**
     * Nothing is persisted until save or a clear call runs; a null params object is stored as
     * given.
     */
    public synchronized void put(String cardChannelId, JSONObject params) {
        if (extraParams != null) {
            extraParams.put(cardChannelId, params);

        }
    }

    /**
     * Always null here; per-channel values come from buildExtraParams(String).
     */
    @Override
    public String buildExtraParams() {
        return null;
    }


    /**
     * Returns null when the channel has no entry and an empty map when its object is null.
     * Otherwise it keeps each non-empty key whose value is not null, using toString; for example,
     * {"rs":1,"tag":"a"} gives rs mapped to "1" and tag mapped to "a".
     */
    public Map<String, String> buildExtraParams(String cardChannelId) {
        if (extraParams == null || !extraParams.containsKey(cardChannelId)) {
            return null;
        }
        Map<String, String> result = new HashMap<>();
        JSONObject jo = extraParams.get(cardChannelId);
        if (jo != null) {
            Set<Map.Entry<String, Object>> set = jo.entrySet();
            if (set != null) {
                for (Map.Entry<String, Object> entry : set) {
                    if (entry != null && !TextUtils.isEmpty(entry.getKey()) && entry.getValue() != null) {
                        result.put(entry.getKey(), entry.getValue().toString());
                    }
                }
            }
        }
        return result;
    }

    @Override
    protected boolean checkIfNeed(String biz, int commandType) {
        return true;
    }


    /**
     * Never returns null: an empty stored text, a null parse result and a parse exception each
     * leave an empty map. Gson's TypeToken only supplies the Map<String, JSONObject> type to
     * fastjson.
     */
    public Map<String, JSONObject> readSp() {
        Map<String, JSONObject> params = new HashMap<>();
        try {
            String jsonExtraParams = LocalPrefStore.getInstance(context).getString(SP_EXTRA_PARAMS);
            if (TextUtils.isEmpty(jsonExtraParams)) {
                return params;
            }
            params = JSON.parseObject(jsonExtraParams, new TypeToken<Map<String, JSONObject>>() {
            }.getType());
            if (params == null) {
                return new HashMap<>();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Returns false for an empty id even if such a key is stored.
     */
    public boolean hasExtraParams(String cardChannelId) {
        return extraParams != null && !TextUtils.isEmpty(cardChannelId) && extraParams.containsKey(cardChannelId);
    }
}
