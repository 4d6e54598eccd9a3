/*
 * Tracks "name:version" entries for one card channel, keeping each name mapped to its version in a
 * map saved as JSON under "ChannelExtraParamsV_2" followed by the suffix. putIfNeed accepts only
 * command types 3, 5, 7 and 8 with a non-empty biz, then splits biz into name and version through
 * VirtualIdEntity. buildExtraParams joins the entries back as comma-separated "name:version"
 * items. The class declares its own copies of the base fields, and all of its methods use those
 * copies.
 */
package venus.ad;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.alibaba.fastjson.JSON;
import com.iqiyi.feeds.LocalPrefStore;

import java.util.HashMap;
import java.util.Map;

public class VirtualIdParamsHolder extends ExtraParamsHolder {

    public VirtualIdParamsHolder(Context context, String suffix) {
        super(context, suffix);
        // The superclass constructor has already called init() below, but before mContext and
        // SP_EXTRA_PARAMS here were set. These fields are therefore assigned now, and init() runs
        // again to load from the real key.
        mContext = context;
        SP_EXTRA_PARAMS = "ChannelExtraParamsV_2" + suffix;
        init();
    }

    final String TAG = "ExtraParamsHolder";
    Context mContext;

    Map<String, String> mExtraParmas;

    final String SP_EXTRA_PARAMS;

    public void init() {
        mExtraParmas = readWithoutNull();
    }

    /**
     * 是否需要放入extraParams，用业务的判断来
     *
     * @param biz
     * @param commandType
     * @return
     */
    protected boolean checkIfNeed(String biz, int commandType) {
        // For example, ("album:12", 5) passes, while ("album:12", 4), an empty biz or the text
        // "null" is rejected.
        if (commandType == 3 || commandType == 5 || commandType == 7 || commandType == 8) {
            if (TextUtils.isEmpty(biz) || "null".equals(biz)) {
                return false;
            }
            return true;
        }
        return false;
    }

    public void save() {
        if (mExtraParmas != null) {
            LocalPrefStore.getInstance(mContext).putString(SP_EXTRA_PARAMS, JSON.toJSONString(mExtraParmas));
        }
    }

    public String buildExtraParams() {
        final StringBuilder stringBuilder = new StringBuilder();
        for (String key : mExtraParmas.keySet()) {
            if (TextUtils.isEmpty(key) || "null".equals(key)) {
                continue;
            }
            // merge returns "" when the version is empty, so such an entry adds an empty item
            // between the commas.
            stringBuilder.append(VirtualIdEntity.merge(key, mExtraParmas.get(key)));
            stringBuilder.append(",");
        }
        final int length = stringBuilder.length();
        if (length >= 1) {
            // Drops the final comma: album mapped to 12 and clip mapped to 3 give
            // "album:12,clip:3", in HashMap order.
            return stringBuilder.toString().substring(0, stringBuilder.length() - 1);
        } else {
            return stringBuilder.toString();
        }
    }

    public void putIfNeed(String biz, int commandType) {
        if (checkIfNeed(biz, commandType)) {
            put(biz);
        }
    }

    /**
     * A later entry with the same name replaces the stored version; an entry without ':' leaves
     * name null and is ignored.
     */
    protected void put(String entry) {
        VirtualIdEntity virtualIdEntity = new VirtualIdEntity(entry);
        if (virtualIdEntity.name != null) {
            mExtraParmas.put(virtualIdEntity.name, virtualIdEntity.version);
        }

    }

    public boolean contain(String key) {
        return mExtraParmas.containsKey(key);
    }

    public Map<String, String> readWithoutNull() {
        Map<String, String> extraParams = new HashMap<>();
        try {
            String jsonExtraParams = LocalPrefStore.getInstance(mContext).getString(SP_EXTRA_PARAMS);

            extraParams = JSON.parseObject(jsonExtraParams, new TypeToken<Map<String, String>>() {
            }.getType());

            if (extraParams == null) {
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

    static class VirtualIdEntity {
        public static final String SPILT = ":";

        public String name;
        public String version;

        public VirtualIdEntity(String versionEntryString) {
            if (TextUtils.isEmpty(versionEntryString) || versionEntryString.indexOf(SPILT) == -1) {
                return;
            }
            try {
                // Splits at the last ':', so "a:b:3" gives name "a:b" and version "3", while
                // "abc:" gives an empty version.
                int spiltPosition = versionEntryString.lastIndexOf(SPILT);
                this.name = versionEntryString.substring(0, spiltPosition);
                this.version = versionEntryString.substring(spiltPosition + 1);
            } catch (Exception e) {
                e.printStackTrace();
                this.name = null;
                this.version = null;
            }
        }

        public static String merge(String name, String version) {
            // Both parts must be non-empty; otherwise the entry becomes "".
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(version)) {
                return "";
            }
            return name + SPILT + version;
        }
    }
}
