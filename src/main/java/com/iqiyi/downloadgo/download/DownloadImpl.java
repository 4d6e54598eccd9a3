/*
 * Runs one download on the caller's thread. doDownload picks the temp file, resumes from its
 * length with a Range request, and streams the body into it. At the end it fills in the report and
 * hands it to the callback. Another thread steers it: cancel sets a volatile flag and wakes the
 * pause wait, while the pause flag itself is read through the callback. Progress events go out at
 * most every 500 ms, and once more after a full read.
 */
package com.iqiyi.downloadgo.download;

import android.net.Uri;
import android.text.TextUtils;

import com.iqiyi.downloadgo.DGOConst;
import com.iqiyi.downloadgo.DGOUtils;
import com.iqiyi.downloadgo.DGoService;
import com.iqiyi.downloadgo.event.DownloadMsgEvent;
import com.iqiyi.downloadgo.reporter.FileStrategy;
import com.iqiyi.downloadgo.reporter.ReporterEntity;
import com.iqiyi.downloadgo.task.DGoTask;
import com.iqiyi.downloadgo.task.TaskStatus;
import com.iqiyi.feeds.EventBusUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

/**
 * Downloads one task's URL into a temporary file (name + .gemp) of the download folder, on the
 * calling thread. It goes on from the bytes already there (an HTTP Range request), waits while the
 * task is paused, stops when cancelled, posts a DownloadMsgEvent as it goes, and records the state
 * in the reporter: status "true" once the whole file is there (and its MD5 matches, when given).
 */
public class DownloadImpl {
    private static final int BUFFER_SIZE = 8 * 1024;
    private static final long PROGRESS_INTERVAL_MS = 500;

    /**
     * Other threads read this to tell whether a download is running; it is volatile so they see
     * each change.
     */
    public volatile boolean isAlive;
    private final DGoTask task;
    private final ReporterEntity reporter;
    /**
     * The monitor that a paused download waits on and that resume notifies.
     */
    private final Object pauseLock = new Object();
    private volatile boolean cancelFlag;
    private DownloadCallback callback;

    public DownloadImpl(DGoTask task, ReporterEntity reporter) {
        this.task = task;
        this.reporter = reporter;
    }

    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    public boolean getCancelFlag() {
        return cancelFlag;
    }

    public void cancel() {
        cancelFlag = true;
        // Wakes a paused loop so it sees the flag and leaves at once instead of waiting out its 1
        // s timeout.
        resume();
    }

    public void resume() {
        synchronized (pauseLock) {
            pauseLock.notifyAll();
        }
    }

    public void doDownload() {
        isAlive = true;
        HttpURLConnection connection = null;
        try {
            File file = tempFile();
            if (file == null) {
                reporter.status = "false";
                return;
            }
            reporter.taskId = task.goTaskId;
            reporter.taskUrl = task.taskUrl;
            reporter.filePath = file.getAbsolutePath();
            // A temp file left from an earlier try gives the offset to resume from, and 0 when
            // there is none.
            long start = file.exists() ? file.length() : 0;
            connection = (HttpURLConnection) new URL(task.taskUrl).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (start > 0) {
                connection.setRequestProperty("Range", "bytes=" + start + "-");
            }
            int code = connection.getResponseCode();
            // Only 200 and 206 are accepted; any other code, such as 416 for an offset past the
            // end, fails the task.
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                reporter.status = "false";
                return;
            }
            // A 200 means the server ignored the range and is sending the whole file, so writing
            // restarts at 0.
            if (code == HttpURLConnection.HTTP_OK) {
                start = 0;
            }
            long length = connection.getContentLength();
            // The total is the offset plus the remaining length: 4000 bytes already there and 6000
            // sent gives 10000. It is -1 when the server gives no length.
            long total = length < 0 ? -1 : start + length;
            reporter.taskSize = total;
            long downloaded = start;
            try (InputStream in = connection.getInputStream();
                 RandomAccessFile out = new RandomAccessFile(file, "rw")) {
                // Cutting the file to the offset drops stale bytes past it, which matters when a
                // 200 restarts from 0.
                out.setLength(start);
                out.seek(start);
                byte[] buffer = new byte[BUFFER_SIZE];
                long lastPost = 0;
                long lastBytes = downloaded;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    // Cancel and pause are checked once per buffer, before it is written, so the
                    // chunk just read is dropped. The partial file stays, and a later run resumes
                    // from its length.
                    if (cancelFlag) {
                        return;
                    }
                    if (waitWhilePaused()) {
                        return;
                    }
                    out.write(buffer, 0, read);
                    downloaded += read;
                    long now = System.currentTimeMillis();
                    if (now - lastPost >= PROGRESS_INTERVAL_MS) {
                        // Speed is the bytes since the last post, per second: 64000 bytes in 500
                        // ms gives 128000. The first post reports 0 because there is no earlier
                        // time.
                        long speed = lastPost == 0 ? 0 : (downloaded - lastBytes) * 1000 / (now - lastPost);
                        postProgress(downloaded, total, speed);
                        lastPost = now;
                        lastBytes = downloaded;
                    }
                }
            }
            reporter.downloaded = downloaded;
            // Complete needs every byte, or an unknown length, plus a matching MD5 when one is
            // set.
            boolean complete = (total < 0 || downloaded == total) && md5Matches(file);
            reporter.status = complete ? "true" : "false";
            if (!complete && total >= 0 && downloaded >= total) {
                // a whole file that fails its MD5 check is downloaded anew
                file.delete();
            }
            // The final event carries a speed of 0.
            postProgress(downloaded, total, 0);
        } catch (Exception e) {
            // Any failure, including an interrupted pause wait, marks the task failed; the partial
            // file is left in place.
            reporter.status = "false";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            // A cancelled task is not reported to the callback.
            if (callback != null && !cancelFlag) {
                callback.updateTaskReport(reporter);
            }
            isAlive = false;
        }
    }

    /**
     * Blocks while the task's pause flag is set; true when the task was cancelled meanwhile.
     */
    private boolean waitWhilePaused() throws InterruptedException {
        // Without a callback the task can never pause.
        if (callback == null || !callback.readPauseFlag()) {
            return false;
        }
        // PAUSED is sent once on entry and RESUMED once on leaving, even when it leaves because of
        // a cancel.
        callback.updateStatus(TaskStatus.PAUSED);
        synchronized (pauseLock) {
            while (callback.readPauseFlag() && !cancelFlag) {
                // The 1 s timeout rechecks the flag even if nobody calls resume; resume and cancel
                // wake it early.
                pauseLock.wait(1000);
            }
        }
        callback.updateStatus(TaskStatus.RESUMED);
        return cancelFlag;
    }

    /**
     * Uses the content type's own folder when the task has a content type. It returns null when
     * the folder cannot be made, which fails the task.
     */
    private File tempFile() {
        File dir = TextUtils.isEmpty(task.contentType)
                ? FileStrategy.getDownloadGo(DGoService.goserviceContext)
                : FileStrategy.getDownloadGo(DGoService.goserviceContext, task.contentType);
        if (dir == null) {
            return null;
        }
        String name = task.taskFileName;
        if (TextUtils.isEmpty(name)) {
            // the URL's own file name, or the task id with the unknown suffix when it has none
            name = Uri.parse(task.taskUrl).getLastPathSegment();
            // A last path segment without a dot, such as "download", counts as having no file
            // name.
            if (TextUtils.isEmpty(name) || !name.contains(".")) {
                name = DGOUtils.hashKeyForTaskUrl(task.taskUrl) + DGOConst.GO_UNKNOWN;
            }
        }
        // cutFileGempSuffix strips this suffix by renaming the file.
        return new File(dir, name + DGOConst.GO_TEMP);
    }

    private boolean md5Matches(File file) throws Exception {
        if (TextUtils.isEmpty(task.fileMD5)) {
            return true;
        }
        // Reads the whole file again to hash it, then compares the result with the task's hash as
        // hex, ignoring case.
        MessageDigest digest = MessageDigest.getInstance("MD5");
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[BUFFER_SIZE];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : digest.digest()) {
            // Masking with 0xff stops negative bytes from printing sign-extended, so each byte
            // gives exactly two hex digits.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString().equalsIgnoreCase(task.fileMD5);
    }

    private void postProgress(long downloaded, long total, long speed) {
        DownloadMsgEvent event = new DownloadMsgEvent("downloading",
                total > 0 ? (int) (downloaded * 100 / total) : 0, task.taskType);
        event.taskId = task.goTaskId;
        event.taskName = task.taskName;
        event.downloaded = downloaded;
        event.taskSize = total;
        event.downloadSpeed = speed;
        event.showNotification = task.showNotification;
        EventBusUtils.post(event);
    }
}
