/*
 * Makes close act only once: under a lock it marks itself closed, passes itself to the owner's
 * release callback if one is set, and clears the owner and onClose references. Any later call
 * returns at once.
 */
package com.iqiyi.feeds;

import java.io.Closeable;

public class CloseOnceResource implements Closeable {

    private final Object lock = new Object();
    private boolean closed;
    private ReleaseCallback owner;
    private Runnable onClose;

    @Override
    public void close() {

        synchronized (lock) {

            if (closed) {
                return;
            }
            closed = true;
            if (owner != null) {
                owner.release(this);
            }
            owner = null;
            onClose = null;
        }

    }
}
