/*
 * Keeps an ad refresh count in a string map persisted under "ad_refresh_key", used unchanged as
 * the store key. Because checkIfNeed always agrees, putIfNeed("refreshCount", 3) stores "3", and
 * get and buildExtraParams then return "3". hasExtraParams is true only while that value is
 * non-empty.
 */
package venus.ad;

import android.content.Context;
import android.text.TextUtils;

/**
 * 记录广告参数 用于获取广告
 * rs:1 rs:3等
 */
public class ADRefreshParamHolder extends ExtraParamsHolder{
    /**
     * 获取广告时所需参数 refreshCount
     */
    public static String AD_REFRESH_COUNT = "refreshCount";
    public ADRefreshParamHolder(Context context) {
        super(context, "ad_refresh_key");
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
     * Removes only the refresh count and persists the remaining entries immediately.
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
}
