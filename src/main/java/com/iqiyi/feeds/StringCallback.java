package com.iqiyi.feeds;

/**
 * Callback interface for string results.
 */
public interface StringCallback {
    /**
     * Each outcome carries only a string. No code or exception reaches the implementer.
     */
    void onSuccess(String content);
    void onFailure(String error);
}
