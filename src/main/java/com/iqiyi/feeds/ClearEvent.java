package com.iqiyi.feeds;

/**
 * Posted when a test asks the app to clear its data.
 */
public class ClearEvent {
}
