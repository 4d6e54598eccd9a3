package com.iqiyi.feeds;

/**
 * Lets the page take over the player's info view: canHandle answers true when it shows the source
 * itself.
 */
public interface ClickInterceptor {
    boolean canHandle(Object source);
}
