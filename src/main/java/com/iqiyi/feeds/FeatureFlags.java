package com.iqiyi.feeds;

public class FeatureFlags {
    public static boolean x5Available = false;

    public static boolean x5Ready = false;

    public static boolean enabled = false;

    /**
     * @return True if both {@link #x5Ready} and {@link #enabled} are set.
     */
    public static boolean isX5Usable() {
        // x5Available is not consulted; both flags must be true.
        return x5Ready && enabled;
    }
}
