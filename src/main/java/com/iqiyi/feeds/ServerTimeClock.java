/*
 * Estimates server time as the device clock plus a stored deviation. For example, a local time of
 * 1000 ms with a deviation of -200 gives 800.
 */
package com.iqiyi.feeds;

import android.content.Context;

public class ServerTimeClock {
    private static ServerTimeClock instance = new ServerTimeClock();
    private boolean initialized = false;

    public static long getServerTime(Context context) {
        long syncTime = QiyiPrefUtils.getSyncStandardTimeDeviation(context);
        return (System.currentTimeMillis()+syncTime);
    }
}
