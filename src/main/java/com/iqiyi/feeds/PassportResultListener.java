/*
 * Result of a passport request: success, a refusal with the server's code and message, or no
 * answer at all.
 */
package com.iqiyi.feeds;

public interface PassportResultListener {
    void onSuccess();

    void onFailure(String stCode, String msg);

    void onCancel();
}
