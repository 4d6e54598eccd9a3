package com.iqiyi.feeds;

/**
 * The action the pay-password pages were opened for (1000 set/modify, 1001 card password, 1002
 * set again), read by the pages after their first answer comes.
 */
public class WPwdActionHolder {
    private static int actionId = -1;

    public static int getActionId() {
        return actionId;
    }

    public static void setActionId(int id) {
        actionId = id;
    }
}
