/*
 * Supplies a value on demand; InvokeErrorAdapter uses it for fallback return values.
 */
package com.iqiyi.feeds;

public interface Provider<T> {
    T get();
}
