package com.iqiyi.feeds;

/** Set by the passport module once the host has finished its login-state set-up. */
public class LoginStateFlag {
    private static volatile boolean set;

    public static void set(boolean value) {
        set = value;
    }

    public static boolean isSet() {
        return set;
    }
}
