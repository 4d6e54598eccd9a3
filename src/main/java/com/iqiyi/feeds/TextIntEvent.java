/*
 * Event bus message carrying a text string and an int code as public fields.
 */
package com.iqiyi.feeds;

import org.greenrobot.eventbus.BaseEvent;

public class TextIntEvent extends BaseEvent {
    public int code;
    public String text;

    public TextIntEvent(String str, int i) {
        this.text = str;
        this.code = i;
    }
}
