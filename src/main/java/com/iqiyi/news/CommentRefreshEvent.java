package com.iqiyi.news;

/**
 * Asks the comment message lists to reload; refresh tells whether new comment messages arrived.
 */
public class CommentRefreshEvent {
    public final boolean refresh;

    public CommentRefreshEvent(boolean refresh) {
        this.refresh = refresh;
    }
}
