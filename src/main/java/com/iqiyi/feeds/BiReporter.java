package com.iqiyi.feeds;

import android.content.Context;

/**
 * The values the app's statistics report with every event (such as the device fingerprint): kept
 * in preferences under "bi_values" so the pingback sender can add them.
 */
public class BiReporter {
    private static final String FILE = "bi_values";
    private final Context context;

    private BiReporter(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static BiReporter getInstance(Context context) {
        return new BiReporter(context);
    }

    public void putValue(String key, String value) {
        PreferenceUtils.putString(context, key, value, FILE);
    }

    public void report(String key, String value) {
        putValue(key, value);
    }
}
