// Stand-in for the OPPO push SDK's app message (not served by any registry): its content.
package com.iqiyi.feeds;

public class OpAppMessage {
    private final String content;

    public OpAppMessage(String content) {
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
