package com.iqiyi.feeds;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * The application context for the cable IPC classes, set by CableProvider before the
 * application starts.
 */
public class CableContext {
    private static Context sContext;

    public static void init(Context context) {
        if (context != null && sContext == null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Context getContext() {
        return sContext;
    }

    public static boolean isDebug() {
        return sContext != null && (sContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
