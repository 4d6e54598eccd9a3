package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

/**
 * Event bus message with no typed payload; subscribers match it by class.
 */
public class SimpleEvent extends BaseEvent {
}
