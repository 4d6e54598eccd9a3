/*
 * Declares a single callback that resolves a string from two objects and a string.
 */
package com.iqiyi.feeds;

public interface ValueResolver extends Writer2
{
    String resolve(Object obj, String str, Object obj2);
}
