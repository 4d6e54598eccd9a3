package com.iqiyi.feeds;

/**
 * The holder a click action runs for; it gives the params merged into the action.
 */
public interface ClickActionHost extends ParamProvider {
}
