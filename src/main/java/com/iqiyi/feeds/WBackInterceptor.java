package com.iqiyi.feeds;

import java.util.concurrent.Callable;

/**
 * Back-press hook of the wallet bank-card pages. intercept() is true when the hook took the press;
 * release() drops the hook with the page.
 */
public class WBackInterceptor {
    static Callable<Boolean> hook;

    public static boolean intercept() {
        Callable<Boolean> current = hook;
        if (current == null) {
            return false;
        }
        try {
            return Boolean.TRUE.equals(current.call());
        } catch (Exception e) {
            return false;
        }
    }

    public static void release() {
        hook = null;
    }
}
