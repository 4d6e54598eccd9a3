/*
 * Callback that receives a finished request's collected metrics.
 */
package com.iqiyi.feeds;

public interface MetricsListener {

    void onMetrics(RequestMetrics metrics);
}
