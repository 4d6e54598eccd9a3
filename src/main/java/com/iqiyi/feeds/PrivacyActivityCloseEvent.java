/*
 * Payload-free event type, extending the raw BaseEvent with no type argument.
 */
package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

public class PrivacyActivityCloseEvent extends BaseEvent {
}
