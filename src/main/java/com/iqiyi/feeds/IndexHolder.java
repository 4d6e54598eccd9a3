/*
 * Mutable box for a count that can be updated by whoever holds it.
 */
package com.iqiyi.feeds;

public class IndexHolder {
    public int count;
}
