/*
 * Binder contract that adds a hook for binding raw data and a typed entity setter.
 */
package com.iqiyi.feeds;

public interface ElementBindable<T> extends Binder<T> {

    void onBindEntity(Object data);

    void setEntity(T entity);
}
