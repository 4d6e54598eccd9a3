/*
 * Keeps one context and lazily builds three preference wrappers from it, caching each after its
 * first use.
 */
package com.iqiyi.spkit;

import android.content.Context;

/**
 * 配置文件操作
 * 本地记录保存等数据将全部由此类维护管理
 */
public class SPKit {

    static SPKit mInstance;
    Context mContext;
    //分类封装内部使用
    SettingSharedPrefs sharedPrefs;
    APIHostSP apiHostSP;
    DefaultSP defaultSP;

    SPKit() {
    }

    public static SPKit getInstance() {
        if (mInstance == null)
            mInstance = new SPKit();
        return mInstance;
    }

    /**
     * init must run first. A getter called earlier builds its wrapper with a null context, and
     * that wrapper stays cached; SettingSharedPrefs, for one, calls getSharedPreferences on it and
     * throws NullPointerException.
     */
    public APIHostSP getApiHostSP() {
        if (apiHostSP == null) {
            apiHostSP = new APIHostSP(mContext);
        }
        return apiHostSP;
    }

    public DefaultSP getDefaultSP() {
        if (defaultSP == null) {
            defaultSP = new DefaultSP(mContext);
        }
        return defaultSP;
    }

    public SettingSharedPrefs getSettingSharedPrefs() {
        if (sharedPrefs == null) {
            sharedPrefs = new SettingSharedPrefs(mContext);
        }
        return sharedPrefs;
    }

    /**
     * Only the first context is kept; later calls are ignored.
     */
    public void init(Context context) {
        if (mContext == null) {
            mContext = context;
        }
    }

}
