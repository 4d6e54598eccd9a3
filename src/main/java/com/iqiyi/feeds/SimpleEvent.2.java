package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

/**
 * Raw BaseEvent with no type argument, so its data is untyped.
 */
public class SimpleEvent extends BaseEvent {
}
