/*
 * Writes tagged messages to Logcat under the fixed tag PushSDK, building the message by joining
 * the given objects. Both log methods drop the call when tag is null, empty or "null" in any
 * letter case, or when the array is null.
 */
package com.iqiyi.feeds;

import android.util.Log;

public class PushLog {

    private static boolean enabled = true;

    /**
     * Null elements are skipped rather than printed as "null", and the rest are joined with no
     * separator: ("a", null, 3) gives "a3".
     */
    private static String joinObjects(Object... objects) {
        StringBuilder msg = new StringBuilder(100);
        for (final Object object : objects) {
            if (object != null) {
                msg.append(String.valueOf(object));
            }
        }
        return msg.toString();
    }

    public static void logDebug(String tag, Object... objArray) {
        if (PushTextUtils.isNullString(tag) || objArray == null) return;
        final String message = joinObjects(objArray);
        if (isEnabled()) Log.d("PushSDK", "[" + tag + "] " + message);
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void logError(String tag, Object... objArray) {
        if (PushTextUtils.isNullString(tag) || objArray == null) return;
        final String message = joinObjects(objArray);
        if (isEnabled()) Log.e("PushSDK", "[" + tag + "] " + message);
    }
}
