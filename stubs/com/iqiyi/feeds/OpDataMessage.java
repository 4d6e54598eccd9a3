// Stand-in for the OPPO push SDK's data message (not served by any registry): its content.
package com.iqiyi.feeds;

public class OpDataMessage {
    private final String content;

    public OpDataMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return content;
    }
}
