/*
 * Keeps an ad refresh count under the "refreshCount" entry of a string map. The map is persisted
 * under the preference key "ad_card_refresh_key", used as given because getSPKey returns the
 * suffix unchanged. checkIfNeed accepts every call and put is public, so callers can store any key
 * that is non-empty and not "null". buildExtraParams and get return only the refresh count, or
 * null when it is unset.
 */
package venus.ad;

import android.content.Context;
import android.text.TextUtils;

/**
 * 记录广告参数 用于获取广告
 * rs:1 rs:3等
 */
public class ADCardExtraParamsHolder extends ExtraParamsHolder{
    /**
     * 获取广告时所需参数 refreshCount
     */
    public static String AD_REFRESH_COUNT = "refreshCount";
    public ADCardExtraParamsHolder(Context context) {
        super(context, "ad_card_refresh_key");
    }
    @Override
    public synchronized String buildExtraParams() {
        return mExtraParmas.get(AD_REFRESH_COUNT);
    }
    @Override
    protected boolean checkIfNeed(String biz, int commandType) {
        return true;
    }
    @Override
    protected String getSPKey(String suffix) {
        return suffix;
    }

    /**
     * Removes only the refresh count and writes the rest of the map to storage at once.
     */
    public synchronized void clear() {
        if(mExtraParmas != null){
            mExtraParmas.remove(AD_REFRESH_COUNT);
        }
        save();
    }

    public synchronized String get() {
        if(mExtraParmas == null) {
            mExtraParmas = readWithoutNull();
        }
        return mExtraParmas.get(AD_REFRESH_COUNT);
    }

    @Override
    public boolean hasExtraParams() {
        return mExtraParmas != null && !TextUtils.isEmpty(mExtraParmas.get(AD_REFRESH_COUNT));
    }
    @Override
    public void put(String key, String value) {
        if(TextUtils.isEmpty(key) || "null".equals(key)){
            return;
        }
        mExtraParmas.put(key, value);
    }
}
