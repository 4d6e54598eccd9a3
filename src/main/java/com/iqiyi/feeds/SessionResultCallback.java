package com.iqiyi.feeds;

/**
 * Receives one string result; LoginSession keeps one for later use.
 */
public interface SessionResultCallback {
    void onResult(String response);

}
