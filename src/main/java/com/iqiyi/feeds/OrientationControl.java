/*
 * Lifecycle of an orientation source: start, suspend, resume, release, plus callback registration.
 */
package com.iqiyi.feeds;

public interface OrientationControl {
    void start();

    void suspend();

    void resume();

    void release();

    void addCallback(OrientationCallback callback);
}
