/*
 * Asks the list that owns requestId to load a page of feeds.
 */
package com.iqiyi.feeds;

public class PageRequestEvent {
    public int requestId;

    public PageRequestEvent(int requestId) {
        this.requestId = requestId;
    }
}
