package com.iqiyi.feeds;

/**
 * The work of an ApiCall made by ApiCall.create: it emits its items through the emitter when the
 * call is subscribed. A task implements subscribe, or run when it throws nothing.
 */
public interface Task<T> {
    default void subscribe(Emitter<T> emitter) throws Exception {
        run(emitter);
    }

    default void run(Emitter<T> emitter) {
    }
}
