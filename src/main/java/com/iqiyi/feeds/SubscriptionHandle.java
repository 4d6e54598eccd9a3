package com.iqiyi.feeds;

/**
 * What a subscriber of an auto-subscribed API call would get: nothing is handed out, so the
 * placeholder that ProxyCallAdapter returns never is one.
 */
public interface SubscriptionHandle {
}
