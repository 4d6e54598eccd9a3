package com.iqiyi.feeds;

/**
 * A start step that is put off until it is first needed.
 */
public abstract class LazyInitTask {
    public abstract void execute();
}
