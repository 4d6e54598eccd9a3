/*
 * Declares start, stop and release calls for a component.
 */
package com.iqiyi.feeds;

public interface Lifecycle {
    void start();

    void stop();

    void release();
}
