/*
 * Implements the qigsaw Downloader by running each download session as a SplitDownloadBatch keyed
 * by session id. Both start variants go to startDownload2. It reports an id already in sessions as
 * a duplicate, completes an empty or null request list at once, and otherwise starts a batch and
 * stores it. SessionCallback forwards each batch event to the caller's listener and removes the
 * session after completion, error or a duplicate report, which frees the id for reuse.
 */
package com.iqiyi.feeds;

import android.util.SparseArray;

import com.iqiyi.android.qigsaw.core.splitdownload.DownloadRequest;
import com.iqiyi.android.qigsaw.core.splitdownload.Downloader;

import java.util.List;

public class SplitDownloader implements Downloader {

    private SparseArray<SplitDownloadBatch> sessions = new SparseArray<>();

    private void startDownload2(int sessionId, List<DownloadRequest> downloadRequests,
                                DownloadListener downloadListener) {


        SplitDownloadBatch session = this.sessions.get(sessionId);

        if (session != null) {
            if (downloadListener != null) {
                downloadListener.onDuplicateSession();
            }
        } else {
            if (downloadRequests != null && !downloadRequests.isEmpty()) {
                SessionCallback callback = new SessionCallback(sessionId, downloadListener);
                SplitDownloadBatch session2 = new SplitDownloadBatch(downloadRequests, callback);
                session2.start();
                this.sessions.put(sessionId, session2);
            } else {
                // A null or empty list reports completion without creating a batch.
                if (downloadListener != null) {
                    downloadListener.onCompleted();
                }
            }
        }
    }

    @Override
    public long a() {
        return Long.MAX_VALUE;
    }

    /**
     * 开始下载
     */
    @Override
    public void a(int i, List<DownloadRequest> list, DownloadListener downloadListener) {
        startDownload2(i, list, downloadListener);
    }

    @Override
    public void a(int i, List<DownloadRequest> list, DownloadListener downloadListener, boolean b) {
        startDownload2(i, list, downloadListener);
    }

    @Override
    public boolean a(int i) {
        return false;
    }

    /**
     * Adapter from batch events to the caller's DownloadListener; every forward tolerates a null
     * listener.
     */
    public class SessionCallback implements DownloadListener {

        int sessionId;
        DownloadListener callback;

        public SessionCallback(int sessionId, DownloadListener downloadListener) {
            this.sessionId = sessionId;
            this.callback = downloadListener;
        }

        void removeSession() {
            sessions.remove(this.sessionId);
        }

        /**
         * 下载完成
         */
        @Override
        public void onCompleted() {
            if (this.callback != null) {
                this.callback.onCompleted();
            }
            // The session is removed only after forwarding, so it is still registered while the
            // caller's listener runs.
            removeSession();
        }

        @Override
        public void onError(int i) {
            if (this.callback != null) {
                this.callback.onError(i);
            }
            removeSession();
        }

        @Override
        public void onProgress(long j) {
            // Progress and start keep the session registered.
            if (this.callback != null) {
                this.callback.onProgress(j);
            }
        }

        @Override
        public void onDuplicateSession() {
            if (this.callback != null) {
                this.callback.onDuplicateSession();
            }
            removeSession();
        }

        @Override
        public void onStart() {
            if (this.callback != null) {
                this.callback.onStart();
            }
        }

    }

}
