package com.iqiyi.feeds;

/**
 * Whether the VIP cashier runs as the cancel-month (retain) offer, whose prices keep two decimals.
 * The offer is on only while a retain flow has switched it on.
 */
public class CancelMonthHelper {
    private static boolean cancelMonth;

    public static boolean isCancelMonth() {
        return cancelMonth;
    }

    static void setCancelMonth(boolean on) {
        cancelMonth = on;
    }
}
