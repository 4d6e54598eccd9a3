/*
 * Start, resume, stop and pause callbacks, plus key/value results and deprecated messages.
 */
package com.iqiyi.feeds;

public interface StateListener {
    void onStart();

    void onResume();

    void onStop();

    void onPause();

    @Deprecated
    void onMessage(String msgName);

    void onResult(String key, String value);
}
