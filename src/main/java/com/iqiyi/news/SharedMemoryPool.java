package com.iqiyi.news;

import com.iqiyi.news.sharedmemory.SharedMemory;

import java.io.IOException;

/**
 * Released shared memory kept for the next write of a size it can hold.
 */
public interface SharedMemoryPool {

    /** A kept memory of at least length bytes, pinned again; null when none fits. */
    SharedMemory obtain(int length) throws IOException;

    void recycle(SharedMemory memory);

    boolean contains(SharedMemory memory);
}
