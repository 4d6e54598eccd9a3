/*
 * Declares a source of T values, delivered through produce to a TaskHandle consumer.
 */
package com.iqiyi.feeds;

public interface AsyncValueSource<T> {
    void produce(TaskHandle<T> consumer);
}
