package com.iqiyi.feeds;

/** Marks a view holder that binds an entity of type T. */
public interface Binder<T> {
}
