package com.iqiyi.feeds;

/**
 * The work of an AsyncChain; it reports its result through the emitter.
 */
public interface AsyncAction<T> {
    void execute(AsyncEmitter<T> emitter) throws Exception;
}
