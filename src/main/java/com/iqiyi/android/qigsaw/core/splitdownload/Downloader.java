/*
 * Declares the downloader contract; its overloads take a thread priority, DownloadRequest list,
 * DownloadListener and, in one, a patch-mode flag.
 */
package com.iqiyi.android.qigsaw.core.splitdownload;

import com.iqiyi.feeds.DownloadListener;

import java.util.List;

public interface Downloader {

    long a();

    void a(int threadPriority, List<DownloadRequest> downloadRequests, DownloadListener listener);

    void a(int threadPriority, List<DownloadRequest> downloadRequests, DownloadListener listener, boolean inPatchMode);

    boolean a(int sessionId);
}
