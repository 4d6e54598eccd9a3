package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

/**
 * Event bus message with no typed payload; subscribers match it by class.
 * Raw BaseEvent with no type argument, so its data is untyped.
 */
public class EmptyEvent extends BaseEvent {
}
