/*
 * Callback that receives the exception of a task that failed.
 */
package com.iqiyi.feeds;

public interface OnFailureListener {
    void onFailure(Exception e);
}
