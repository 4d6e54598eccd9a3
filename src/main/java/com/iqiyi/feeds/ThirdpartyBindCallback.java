/*
 * Receives the start, success and failure of a third-party account bind.
 */
package com.iqiyi.feeds;

public interface ThirdpartyBindCallback {
    void onStart();
    void onSuccess();
    void onFailure();
}
