package com.iqiyi.feeds;

/**
 * Which client platform the pay pages run on. This app is the main (phone) platform; secondary
 * platforms (partner builds) show no VIP rank icons or login type.
 */
public class PayPlatformUtils {

    public static boolean isSecondaryPlatform() {
        return false;
    }
}
