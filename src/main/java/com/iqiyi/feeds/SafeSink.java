/*
 * Okio sink wrapper that turns the first IOException from the delegate into a sticky failed state.
 * The exception goes to the onWriteError hook instead of the caller, and after that, writes,
 * flushes and closes do nothing.
 */
package com.iqiyi.feeds;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSink;
import okio.Sink;

public class SafeSink extends ForwardingSink {
    private boolean failed;

    /**
     * Create a new forwarding sink.
     */
    protected SafeSink(Sink delegate) {
        super(delegate);
    }

    protected void onWriteError(IOException e) {

    }

    @Override
    public void close() throws IOException {
        if (failed) return;
        try {
            super.close();
        } catch (IOException e) {
            failed = true;
            onWriteError(e);
        }
    }

    @Override
    public void flush() throws IOException {
        if (failed) return;
        try {
            super.flush();
        } catch (IOException e) {
            failed = true;
            onWriteError(e);
        }
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        if (failed) {
            // The bytes are still consumed, so the caller's buffer drains as if the write had
            // succeeded.
            source.skip(byteCount);
            return;
        }
        try {
            super.write(source, byteCount);
        } catch (IOException e) {
            failed = true;
            onWriteError(e);
        }
    }
}
