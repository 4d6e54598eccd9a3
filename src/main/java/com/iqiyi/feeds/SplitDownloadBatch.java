/*
 * Downloads one batch of split requests and reports combined progress and the outcome to a
 * SplitDownloader.SessionCallback. start walks the requests in order. Files already present add to
 * existingBytes and are skipped; each other request gets a DownloadGoTask whose id is tracked in
 * pendingTaskIds and taskProgress. The inner BatchListener is shared by those tasks: it sums
 * progress and reports completion when the last pending id is removed. A failure passes its error
 * code straight through.
 */
package com.iqiyi.feeds;

import android.text.TextUtils;

import com.iqiyi.android.qigsaw.core.splitdownload.DownloadRequest;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SplitDownloadBatch {
    private BatchListener listener;

    //成功下载的字节
    private long existingBytes = 0;

    /**
     * Latest downloaded byte count for each task id, added to existingBytes in every progress
     * report.
     */
    private HashMap<String, Long> taskProgress = new HashMap<>();

    private Set<String> pendingTaskIds = new HashSet<>();

    private SplitDownloader.SessionCallback callback;

    private List<DownloadRequest> requests;

    public SplitDownloadBatch(List<DownloadRequest> requests, SplitDownloader.SessionCallback callback) {


        this.callback = callback;
        this.requests = requests;
        listener = new BatchListener();

    }

    private boolean checkExisting(DownloadRequest request) {
        // A request counts as present when directory c() holds a file named d(); its length is
        // added to existingBytes.
        File file = new File(request.c(), request.d());
        if (file.exists()) {
            existingBytes += file.length();
            return true;
        }
        return false;
    }

    public class BatchListener {

        void onTaskDone(String taskId) {

            // Only an id still pending counts, so a repeated or unknown done event cannot complete
            // the batch twice.
            boolean removed = pendingTaskIds.remove(taskId);
            if (removed) {
                if (pendingTaskIds.isEmpty()) {
                    notifyComplete();
                }
            }
        }

        public void onProgress(String taskId, long downloaded) {

            taskProgress.put(taskId, downloaded);
            // For example, 300 existing bytes plus tasks at 100 and 50 report 450.
            long size = existingBytes;
            for (Long p : taskProgress.values()) {
                size += p;
            }
            callback.onProgress(size);
        }

        public void onFailed(int errCode) {

            callback.onError(errCode);
            finishRequest();
        }
    }


    private void notifyComplete() {
        callback.onCompleted();
        finishRequest();
    }

    private void finishRequest() {

    }

    public void start() {

        if (callback != null) {
            callback.onStart();
        }

        for (DownloadRequest dr : requests) {

            // An empty URL aborts the batch with -3 even after tasks for earlier requests have
            // started; clearing pendingTaskIds makes their later done events remove nothing.
            if (TextUtils.isEmpty(dr.b())) {
                pendingTaskIds.clear();
                finishRequest();
                if (callback != null) {
                    callback.onError(-3);
                }
                return;
            }

            if (!checkExisting(dr)) {

                // A missing file whose URL starts with assets is not downloaded; the batch aborts
                // with -2.
                if (dr.b().startsWith("assets")) {
                    pendingTaskIds.clear();
                    finishRequest();
                    if (callback != null) {
                        callback.onError(-2);
                    }
                    return;
                }
                DownloadGoTask task = new DownloadGoTask(dr, listener);
                String taskId = task.start();

                // task.start() returns null only for an empty URL, which the check above has
                // already excluded.
                taskProgress.put(taskId, 0L);
                pendingTaskIds.add(taskId);
            }
        }

        // When every file already existed, completion is reported before start returns.
        if (pendingTaskIds.isEmpty()) {
            finishRequest();
            if (callback != null) {
                callback.onCompleted();
            }
        }

    }

}
