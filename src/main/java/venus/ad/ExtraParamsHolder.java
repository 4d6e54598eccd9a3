/*
 * Base class for holders that keep string parameters in a map mirrored to LocalPrefStore as one
 * JSON text. The constructor derives the preference key from the suffix through the overridable
 * getSPKey, then loads the map with init. putIfNeed asks the subclass's checkIfNeed before storing
 * biz with its command type as text. save writes the map back, and each subclass decides how
 * buildExtraParams turns the map into a request value.
 */
package venus.ad;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.alibaba.fastjson.JSON;
import com.iqiyi.feeds.LocalPrefStore;

import java.util.HashMap;
import java.util.Map;

/**
 * todo: 这里的map默认了全部用字符串, 所以后续如果有不同类型时需要修改
 */
public abstract class ExtraParamsHolder {
    final String TAG = "ExtraParamsHolder";
    Context mContext;

    protected Map<String, String> mExtraParmas;

    protected final String SP_EXTRA_PARAMS;

    public ExtraParamsHolder(Context context, String suffix) {
        mContext = context;
        // getSPKey runs here before any subclass field is set, so an override must build the key
        // from its argument alone.
        SP_EXTRA_PARAMS = getSPKey(suffix);
        init();
    }

    public void init() {
        mExtraParmas = readWithoutNull();
    }

    protected String getSPKey(String suffix) {
        return "ChannelExtraParamsV_2" + suffix;
    }

    /**
     * 是否需要放入extraParams，用业务的判断来
     * @param biz
     * @param commandType
     * @return
     */
    protected abstract boolean checkIfNeed(String biz, int commandType);

    public void save() {
        if(mExtraParmas != null){
            LocalPrefStore.getInstance(mContext).putString(SP_EXTRA_PARAMS, JSON.toJSONString(mExtraParmas));
        }
    }

    protected <T> String join(Iterable<T> itemList, String separator) {
        final StringBuilder stringBuilder = new StringBuilder();
        for (T item : itemList) {
            stringBuilder.append(item);
            stringBuilder.append(separator);
        }
        final int length = stringBuilder.length();
        if (length >= 1) {
            // Removes one trailing character, so with a one-character separator the items a and b
            // give "a,b"; an empty input gives "".
            return stringBuilder.toString().substring(0, stringBuilder.length() - 1);
        } else {
            return stringBuilder.toString();
        }
    }
    public abstract String buildExtraParams();
    /**
     * For example, putIfNeed("news", 3) stores "news" mapped to "3" when checkIfNeed agrees; the
     * change is not persisted until save.
     */
    public void putIfNeed(String biz, int commandType) {
        if(checkIfNeed(biz, commandType)) {
            put(biz, String.valueOf(commandType));
        }
    }
    /**
     * Empty keys and the text "null" are dropped; an existing key is overwritten.
     */
    protected void put(String key, String value) {
        if(TextUtils.isEmpty(key) || "null".equals(key)){
            return;
        }
        mExtraParmas.put(key, value);
    }
    public boolean contain(String key) {
        return mExtraParmas.containsKey(key);
    }
    /**
     * Never returns null: a null parse result gives a new empty map, and an exception leaves the
     * initial empty one in place.
     */
    public Map<String, String> readWithoutNull() {
        Map<String, String> extraParams = new HashMap<>();
        try {
            String jsonExtraParams = LocalPrefStore.getInstance(mContext).getString(SP_EXTRA_PARAMS);

            extraParams = JSON.parseObject(jsonExtraParams, new TypeToken<Map<String, String>>(){}.getType());

            if(extraParams == null) {
                return new HashMap<>();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return extraParams;
    }

    public boolean hasExtraParams() {
        return mExtraParmas != null && mExtraParmas.size() > 0;
    }
}
