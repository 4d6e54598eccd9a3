/*
 * Fetches image bytes by URL, returning a stream from open or delivering one to fetch's callback.
 */
package com.iqiyi.feeds;

import java.io.IOException;
import java.io.InputStream;

public interface ImageStreamFetcher {

    interface FetchCallback {
        void onStream(InputStream stream, int size) throws IOException;
        void onFailure(Throwable ex);
    }

    InputStream open(String url);
    void fetch(String url, FetchCallback cb);

}
