package com.iqiyi.feeds;

import android.content.Intent;
import android.text.TextUtils;

/**
 * The cross-app login request being served: which app asked (its package, from the intent's
 * "EXTRA_INTERFLOW_PACKAGE").
 */
public class InterflowSession {
    private static final InterflowSession INSTANCE = new InterflowSession();

    public String packageName;

    public static InterflowSession getInstance() {
        return INSTANCE;
    }

    /** Takes the asking app from the intent; false when the intent names none. */
    public boolean parseFromIntent(Intent intent) {
        String pkg = PassportSdkUtils.getStringExtraSafe(intent, "EXTRA_INTERFLOW_PACKAGE");
        if (TextUtils.isEmpty(pkg)) {
            return false;
        }
        packageName = pkg;
        return true;
    }
}
