/*
 * Declares a single completion callback that carries no result value.
 */
package com.iqiyi.feeds;

public interface VerifyAction {
    void onComplete();
}
