package com.iqiyi.feeds;

/**
 * Boxes primitive arguments into a join point's argument array, and unboxes them again for the
 * woven method bodies.
 */
public class ArgBoxer {
    public static Object boxBoolean(boolean value) {
        return Boolean.valueOf(value);
    }

    public static Object boxInt(int value) {
        return Integer.valueOf(value);
    }

    public static int unbox(Object value) {
        return ((Number) value).intValue();
    }
}
