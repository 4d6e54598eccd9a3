package com.iqiyi.feeds;

/**
 * Unboxes the primitive arguments that ArgBoxer put into a closure's state, for the woven method
 * bodies.
 */
public class ArgUnboxer {
    public static int unbox(Object value) {
        return ArgBoxer.unbox(value);
    }

    public static int intValue(Object value) {
        return ArgBoxer.unbox(value);
    }

    public static int toInt(Object value) {
        return ArgBoxer.unbox(value);
    }

    public static boolean toBoolean(Object value) {
        return (Boolean) value;
    }
}
