/*
 * Starts a fetch of a URL and reports the outcome through a ConfigCallback.
 */
package com.iqiyi.feeds;

public interface ConfigFetcher {
    void fetch(String url, ConfigCallback callback);
}
