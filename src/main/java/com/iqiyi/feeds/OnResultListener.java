/*
 * Callback interface with a single no-argument onResult notification.
 */
package com.iqiyi.feeds;

public interface OnResultListener {
    void onResult();
}
