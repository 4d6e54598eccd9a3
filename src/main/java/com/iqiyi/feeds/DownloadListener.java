package com.iqiyi.feeds;

/**
 * Callbacks of one split download session.
 */
public interface DownloadListener {

    void onStart();

    void onProgress(long currentLength);

    void onCompleted();

    void onError(int errorCode);

    void onDuplicateSession();
}
