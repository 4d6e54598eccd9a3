/*
 * Event bus message carrying a String payload; subscribers match it by class.
 */
package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

public class StringEvent extends BaseEvent<String> {
}
