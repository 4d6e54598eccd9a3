/*
 * Adds nothing to MQProvider; it is a separate class that inherits all its behavior.
 */
package com.iqiyi.feeds;

import com.iqiyi.apmq.MQProvider;

public class _MQProvider_1 extends MQProvider {
}
