// Stand-in for the OPPO push SDK's command result (not served by any registry): its content.
package com.iqiyi.feeds;

public class OpCommandMessage {
    private final String content;

    public OpCommandMessage(String content) {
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
