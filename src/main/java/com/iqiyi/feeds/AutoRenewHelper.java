package com.iqiyi.feeds;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The auto-renew reminder bubbles show once each: asking whether one has been shown also marks it
 * shown.
 */
public class AutoRenewHelper {
    private static final String PREFS = "pay_auto_renew";

    public static boolean hasShownFirstRemindBubble(Context context) {
        return checkAndMark(context, "first_bubble");
    }

    public static boolean hasShownSecondRemindBubble(Context context) {
        return checkAndMark(context, "second_bubble");
    }

    private static boolean checkAndMark(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        boolean shown = prefs.getBoolean(key, false);
        if (!shown) {
            prefs.edit().putBoolean(key, true).apply();
        }
        return shown;
    }
}
