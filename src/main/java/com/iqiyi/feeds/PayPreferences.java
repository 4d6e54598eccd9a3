package com.iqiyi.feeds;

import android.content.Context;

/**
 * Settings of the pay pages, in the preferences file "pay_prefs"; the client version the cashier
 * reports when its caller gave none.
 */
public class PayPreferences {
    static final String SP_NAME = "pay_prefs";

    public static String getClientVersion() {
        Context context = GlobalContext.getInstance().context;
        return context == null ? "" : PassportSdkUtils.getVersionName(context);
    }

    /** A value the pay server sent earlier (such as "mainland_ip"); "" when none is kept. */
    public static String getCachedString(Context context, String key, boolean decode, boolean shared) {
        return getString(context, key, "", shared);
    }

    public static String getString(Context context, String key, String defValue, boolean shared) {
        if (context == null) {
            return defValue;
        }
        return PreferenceUtils.getString(context, key, defValue, SP_NAME);
    }
}
