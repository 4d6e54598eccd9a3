/*
 * Mutable holder that pairs an integer count with a boolean flag.
 */
package com.iqiyi.feeds;

public class IntBoolPair {
    public int count;
    public boolean flag;

    public IntBoolPair(int count,  boolean flag) {
        this.count = count;
        this.flag = flag;
    }
}
