package com.iqiyi.feeds;

/**
 * A search answer that asks to leave the result list: type "1" opens jump as a web page, type "2"
 * routes jump as a URI.
 */
public class JumpEvent {
    public String type;
    public String jump;

    public JumpEvent(String type, String jump) {
        this.type = type;
        this.jump = jump;
    }
}
