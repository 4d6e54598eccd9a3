package com.iqiyi.spkit;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The "qytt_api_host" preferences file (server environment choice), read in this process.
 */
public final class APIHostSP {
    SharedPreferences sharedPreferences;

    APIHostSP(Context context) {
        sharedPreferences = context.getSharedPreferences("qytt_api_host", 0);
    }

    public int getInt(@APIHostSPKey String key, int defaultValue) {
        return sharedPreferences.getInt(key, defaultValue);
    }
}
