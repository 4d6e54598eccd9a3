/*
 * Callback pair marking when a piece of work starts and when it finishes.
 */
package com.iqiyi.feeds;

public interface ProgressListener {

    void onStart();

    void onFinish();
}
