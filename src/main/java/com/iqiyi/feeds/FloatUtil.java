package com.iqiyi.feeds;

/**
 * Float comparison with a small tolerance.
 */
public class FloatUtil {
    static final float EPSILON = 0.000001f;

    public static boolean isEqual(float a, float b) {
        return Math.abs(a - b) < EPSILON;
    }
}
