package com.iqiyi.feeds;

/**
 * A search result page's jump: type "1" opens jump as a web page, "2" routes it as a URI.
 */
public class JumpEvent {
    public final String type;
    public final String jump;

    public JumpEvent(String type, String jump) {
        this.type = type;
        this.jump = jump;
    }
}
