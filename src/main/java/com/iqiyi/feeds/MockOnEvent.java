package com.iqiyi.feeds;

/**
 * Posted when the pingback mock switch is turned on.
 */
public class MockOnEvent {
}
