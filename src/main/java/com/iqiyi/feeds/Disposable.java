package com.iqiyi.feeds;

/**
 * A resource or subscription that can be disposed once.
 */
public interface Disposable {
    void dispose();

    boolean isDisposed();
}
