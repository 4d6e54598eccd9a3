package com.iqiyi.feeds;

/**
 * Holder class to wrap a string value.
 */
public class StringHolder {
    /**
     * Public and mutable. It is null until a caller assigns it.
     */
    public String value;
}
