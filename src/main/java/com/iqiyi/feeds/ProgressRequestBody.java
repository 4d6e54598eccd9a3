/*
 * Wraps a file as an OkHttp octet-stream request body that reports upload progress. While the body
 * is written, each chunk passes through a forwarding sink. The sink adds the chunk to a running
 * byte count and sends the count, the total and a done flag to the listener.
 */
package com.iqiyi.feeds;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {
    private RequestBody body;
    private ProgressListener listener;
    private BufferedSink sink;

    public interface ProgressListener {
        void onProgress(long j, long j2, boolean z);
    }

    public ProgressRequestBody(File file, ProgressListener listener) {
        this.body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        this.listener = listener;
    }

    private Sink wrapSink(Sink sink) {
        return new ForwardingSink(sink) {
            long bytesWritten = 0;
            long totalBytes = 0;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                // The total is fetched on the first write and then reused. The counters are fresh
                // for each wrapSink call, so every writeTo counts from zero.
                if (this.totalBytes == 0) {
                    this.totalBytes = ProgressRequestBody.this.contentLength();
                }
                this.bytesWritten += byteCount;
                // listener must be non-null. A 20000-byte file written as 8192, 8192 and 3616
                // reports 8192, 16384 and 20000, with done true only on the last.
                ProgressRequestBody.this.listener.onProgress(this.bytesWritten, this.totalBytes, this.bytesWritten == this.totalBytes);
            }
        };
    }

    @Override
    public long contentLength() throws IOException {
        return this.body.contentLength();
    }

    @Override
    public MediaType contentType() {
        return this.body.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        this.sink = Okio.buffer(wrapSink(sink));
        this.body.writeTo(this.sink);
        // Flushing pushes buffered bytes through the counting sink, so the final progress reaches
        // the listener before writeTo returns.
        this.sink.flush();
    }
}
