/*
 * Supplies the MetricsListener that collected metrics should be delivered to.
 */
package com.iqiyi.feeds;

public interface MetricsListenerProvider {

    MetricsListener getListener();
}
