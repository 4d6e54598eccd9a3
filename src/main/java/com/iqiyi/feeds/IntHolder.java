/*
 * Mutable int box, starting at 0, shared and changed by reference.
 */
package com.iqiyi.feeds;

public class IntHolder
{
    public int value = 0;
}
