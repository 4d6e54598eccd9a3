package com.iqiyi.feeds;

import java.util.HashMap;
import java.util.Map;

/** Values the pay pages of one cashier visit share; dropped when the cashier closes. */
public class PaySessionHelper {
    private static final Map<String, Object> VALUES = new HashMap<>();

    public static void clear() {
        VALUES.clear();
    }
}
