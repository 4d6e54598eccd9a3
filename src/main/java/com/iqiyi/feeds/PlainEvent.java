/*
 * Event using the raw BaseEvent type, so it declares no payload type.
 */
package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

public class PlainEvent extends BaseEvent{
}
