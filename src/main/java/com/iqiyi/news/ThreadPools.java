package com.iqiyi.news;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The older version's background pool for one-off work (plugin downloads and installs).
 */
public class ThreadPools {
    public static final Executor executor = Executors.newCachedThreadPool();
}
