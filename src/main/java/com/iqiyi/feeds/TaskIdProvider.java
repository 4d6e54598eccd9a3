/*
 * Single-method interface through which an object supplies its task id as a long.
 */
package com.iqiyi.feeds;

public interface TaskIdProvider {
    long getTaskId();
}
