/*
 * An empty generic interface used as a typed handle; it declares no methods.
 */
package com.iqiyi.feeds;

public interface TaskHandle<T> {
}
