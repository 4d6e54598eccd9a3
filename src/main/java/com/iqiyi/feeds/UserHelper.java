package com.iqiyi.feeds;

/**
 * The signed-in user's VIP state for the VIP cashier.
 */
public class UserHelper {

    public static boolean isVip() {
        return UserStateUtils.isVipUsable();
    }
}
