package com.iqiyi.feeds;

/**
 * While a wallet payment is being confirmed, back presses on the wallet pages are dropped.
 */
public class BackPressGuard {
    private static volatile boolean blocked;

    public static boolean isBackBlocked() {
        return blocked;
    }

    public static void setBackBlocked(boolean value) {
        blocked = value;
    }
}
