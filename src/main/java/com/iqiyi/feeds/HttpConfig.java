/*
 * Holds the OkHttpClient that pingback senders use, and rejects a null client at construction with
 * IllegalArgumentException.
 */
package com.iqiyi.feeds;

import okhttp3.OkHttpClient;

public class HttpConfig {
    OkHttpClient client;

    public HttpConfig(OkHttpClient httpClient) {
        if (httpClient == null) {
            throw new IllegalArgumentException("OkHttpClient is null");
        }

        client = httpClient;
    }

    public OkHttpClient getClient() {
        return client;
    }
}
