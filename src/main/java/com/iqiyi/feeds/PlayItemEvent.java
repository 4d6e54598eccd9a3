/*
 * Event whose arrival makes FeedVideoBaseFragment reattach its player; its index field is never
 * read there.
 */
package com.iqiyi.feeds;

public class PlayItemEvent {
    public int index = 0;
}
