package com.iqiyi.feeds;

/**
 * Passport state the login code keeps beside the account pages (which PassportPageUtils opens).
 */
public class PassportHelper {

    /** Whether the web pages already got the login cookie of this session. */
    public static boolean isH5CookieSynced() {
        return LoginSpStore.isRecordSyncCookieResult();
    }

    public static void setH5CookieSynced(boolean synced) {
        LoginSpStore.setRecordSyncCookieResult(synced);
    }
}
