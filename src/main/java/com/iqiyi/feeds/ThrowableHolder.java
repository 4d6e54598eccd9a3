package com.iqiyi.feeds;

/**
 * Something that carries a throwable, which exception classifiers match on.
 */
public interface ThrowableHolder {
    Throwable getThrowable();
}
