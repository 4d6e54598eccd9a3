/*
 * A synchronized list holds released memories. obtain hands out the first valid one that is large
 * enough, and recycle either keeps what comes back or closes it.
 */
package com.iqiyi.news;

import com.iqiyi.news.sharedmemory.SharedMemory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps up to four released memories; a fifth is closed.
 */
public class SharedMemoryPoolImpl implements SharedMemoryPool {

    private static final int MAX_KEPT = 4;

    private final List<SharedMemory> kept = new ArrayList<>();

    @Override
    public synchronized SharedMemory obtain(int length) throws IOException {
        for (int i = 0; i < kept.size(); i++) {
            SharedMemory memory = kept.get(i);
            // First fit, not best fit: with kept sizes 8 KB then 4 KB, a 2 KB request takes the 8
            // KB one.
            if (memory.isValid() && memory.getLength() >= length) {
                kept.remove(i);
                // Pinned again before it is handed out, as the interface promises.
                memory.pin(0, 0);
                return memory;
            }
        }
        return null;
    }

    @Override
    public synchronized void recycle(SharedMemory memory) {
        // A memory that is already kept is not added a second time.
        if (memory == null || kept.contains(memory)) {
            return;
        }
        // An invalid memory, or one beyond the fourth, is closed instead of kept.
        if (kept.size() < MAX_KEPT && memory.isValid()) {
            kept.add(memory);
        } else {
            memory.close();
        }
    }

    @Override
    public synchronized boolean contains(SharedMemory memory) {
        return kept.contains(memory);
    }
}
