package com.iqiyi.feeds;

/**
 * One subscriber's registration for an event type, as the posters queue it with its event. The
 * posters only hand it on; delivery goes through greenrobot's bus (see EventBus), whose own
 * Subscription is not open to this package.
 */
final class Subscription {
}
