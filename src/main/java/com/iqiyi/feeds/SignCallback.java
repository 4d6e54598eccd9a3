/*
 * Receives the outcome of a signing round: the dfp result or an error text.
 */
package com.iqiyi.feeds;

public interface SignCallback {

    void onSuccess(String dfp);

    void onFailure(String errorMessage);
}
