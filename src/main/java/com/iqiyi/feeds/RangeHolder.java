/*
 * Mutable holder for a total count and a start and end index.
 */
package com.iqiyi.feeds;

public class RangeHolder {
    public int total;
    public int startIndex;
    public int endIndex;
}
