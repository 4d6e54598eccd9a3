package com.iqiyi.feeds;

import com.iqiyi.hcim.constants.Business;

/**
 * Business sessions: remembers which business's IM session is running.
 */
public class BusinessSessionHelper {
    private static Business current;

    public static void onSessionStarted(Business business) {
        current = business;
        ImLogger.logInfo("BusinessSessionHelper", "session started: " + business);
    }
}
