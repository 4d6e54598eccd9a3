package com.iqiyi.feeds;

/**
 * Callback that receives one value, as the app's Rx chains and local state caches hand it on.
 */
public interface FeedConsumer<T> extends io.reactivex.functions.Consumer<T> {
}
