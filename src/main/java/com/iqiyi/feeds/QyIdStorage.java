package com.iqiyi.feeds;

import android.content.Context;

/**
 * Keeps the QyId that the server fixed, beside the one in use, so a later start can tell it was
 * fixed.
 */
public class QyIdStorage {
    static final String KEY_FIXED_QYID = "qiyi_id_fixed";

    public static void save(Context context, String qyId) {
        BaseCoreConfig.putString(context, KEY_FIXED_QYID, qyId);
    }
}
