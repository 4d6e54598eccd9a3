/*
 * Callback that receives the result of a task that completed successfully.
 */
package com.iqiyi.feeds;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
