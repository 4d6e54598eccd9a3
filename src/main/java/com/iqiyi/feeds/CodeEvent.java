/*
 * Event bus message whose only content is an int code passed to BaseEvent.
 */
package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

public class CodeEvent extends BaseEvent {
    public CodeEvent(int code) {
        super(code);
    }
}
