package com.iqiyi.feeds;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The device fingerprint (dfp) kept on the device between runs.
 */
public class DfpStore {
    static final String PREFS = "dfp_store";
    static final String KEY_DFP = "dfp";

    private final SharedPreferences prefs;

    public DfpStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String getDfp() {
        return prefs.getString(KEY_DFP, null);
    }

    /** Keeps a fingerprint the sign server answered, with its sign and expiry times. */
    public void save(DfpRecord record) {
        prefs.edit().putString(KEY_DFP, record.dfp).putLong("sign_time", record.signTime)
                .putLong("expire_time", record.expireTime).apply();
    }

    /** The stored fingerprint, or null before one was fetched. */
    public String getFingerprint() {
        return getDfp();
    }
}
