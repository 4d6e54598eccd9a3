package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Context;

/**
 * The pay set-up of one pay page: the channel helper its payments go through, and whether the
 * pay server last placed the user outside the mainland ("mainland_ip" "false"), which selects the
 * overseas pay types.
 */
public class PayConfig {
    static final String KEY_MAINLAND_IP = "mainland_ip";

    public final PayHelper helper;

    public PayConfig(Activity activity) {
        helper = new PayHelper(activity);
    }

    public static boolean useOverseasPayTypes() {
        Context context = GlobalContext.getInstance().context;
        return "false".equalsIgnoreCase(PayPreferences.getCachedString(context, KEY_MAINLAND_IP, true, true));
    }

    /** Drops what the pay server placed earlier; the next cashier answer places the user anew. */
    public static void refresh() {
        Context context = GlobalContext.getInstance().context;
        if (context != null) {
            PreferenceUtils.putString(context, KEY_MAINLAND_IP, "", PayPreferences.SP_NAME);
        }
    }
}
