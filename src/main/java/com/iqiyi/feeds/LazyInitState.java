package com.iqiyi.feeds;

/**
 * The start step a plug-in host puts off (AppInitializer: the passport client), run by
 * {@link PassportInitChecker} when the passport is first needed.
 */
public class LazyInitState {
    public static volatile LazyInitTask initTask;
}
