/*
 * Event with no fields; FollowFragment uses it to show or hide the follow tips according to the
 * unread count.
 */
package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

public class FollowSuccessEvent extends BaseEvent {
}
