package com.iqiyi.feeds;

/**
 * Posted by App at the end of onCreate; App's asyncInit receives it on a background thread.
 */
public class AsyncInitEvent {
}
