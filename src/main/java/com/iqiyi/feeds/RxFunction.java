package com.iqiyi.feeds;

/**
 * A step of the app's Rx chains (map, flatMap): apply turns one value into the next.
 */
public interface RxFunction<T, R> extends io.reactivex.functions.Function<T, R> {
}
