package com.iqiyi.news;

/**
 * Names of the shared memory provider.
 */
public final class SharedMemoryConstants {

    public static final String AUTHORITY = "com.iqiyi.news.sharedmemory";

    private SharedMemoryConstants() {
    }
}
