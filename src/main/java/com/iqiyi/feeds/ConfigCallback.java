/*
 * Receives a config fetch's outcome: the response text, or the exception on failure.
 */
package com.iqiyi.feeds;

public interface ConfigCallback {
    void onSuccess(String result);
    void onFailure(Exception e);
}
