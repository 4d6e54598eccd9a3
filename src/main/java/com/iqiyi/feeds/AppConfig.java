package com.iqiyi.feeds;

/**
 * The wallet flow the pages run in: 1000 is completing the account's security info, anything else
 * the usual pay-password flows.
 */
public class AppConfig {
    public static final int MODE_SECURITY_INFO = 1000;
    private static int mode;

    public static int getMode() {
        return mode;
    }

    public static void setMode(int value) {
        mode = value;
    }
}
