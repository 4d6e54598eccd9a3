/*
 * Fixed table of gate ids 0, 1, 6 and 9, each mapped at class load to a class name, for example 6
 * to "com.iqiyi.feeds.GateIn6".
 */
package com.iqiyi.feeds;

import android.util.SparseArray;

public class GateRegistry {
    private static final int[] gateIds = new int[]{0, 1, 6, 9};

    private static SparseArray<String> gateNames = new SparseArray<>();

    static {
        for (int gateId : gateIds) {
            gateNames.put(gateId, "com.iqiyi.feeds.GateIn" + String.valueOf(gateId));
        }
    }

    /**
     * Returns the shared array itself, so a caller's write changes it for every user.
     */
    public static int[] getGateIds() {
        return gateIds;
    }

    public static SparseArray<String> getGateNames() {
        return gateNames;
    }
}
