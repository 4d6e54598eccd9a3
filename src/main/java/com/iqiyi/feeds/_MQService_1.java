/*
 * Adds nothing to MQService; it is a separate class that inherits all its behavior.
 */
package com.iqiyi.feeds;

import com.iqiyi.apmq.MQService;

public class _MQService_1 extends MQService {
}
