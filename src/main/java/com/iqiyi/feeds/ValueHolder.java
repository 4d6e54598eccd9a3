/*
 * Mutable holder for one int, read and written directly through the public value field.
 */
package com.iqiyi.feeds;

/**
 * 持有一个int值
 */
public class ValueHolder {
    public int value;
}
