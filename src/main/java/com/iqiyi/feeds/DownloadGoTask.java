/*
 * Downloads one split file through DownloadGo, copies the result to the request's target location
 * and reports to a SplitDownloadBatch listener. start() registers this object on the event bus,
 * builds and starts a task, and keeps its id. onProgress then receives progress events on the main
 * thread, ignores events for other ids, and either forwards partial progress or, at 100, finishes
 * the task. Finishing copies the downloaded file, reports done or failure code -100, and
 * unregisters from the bus. start must run before events arrive, because onProgress compares each
 * event against the stored taskId.
 */
package com.iqiyi.feeds;

import android.text.TextUtils;

import com.iqiyi.android.qigsaw.core.splitdownload.DownloadRequest;
import com.iqiyi.downloadgo.DownloadGo;
import com.iqiyi.downloadgo.download.DGoOutProgressEvent;
import com.iqiyi.downloadgo.task.DGoTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadGoTask {

    private SplitDownloadBatch.BatchListener listener;
    private DownloadRequest request;
    private String taskId;

    public DownloadGoTask(DownloadRequest request,
                          SplitDownloadBatch.BatchListener listener) {
        this.listener = listener;
        this.request = request;
    }

    /**
     * A plain task for link with no Wi-Fi prompt and no notification, using task type 0.
     */
    private static DGoTask buildTask(String link, String name) {

        DGoTask task = new DGoTask.Builder()
                .setTaskUrl(link)
                .setTaskName(name)
                .setNeedWifiTip(false)
                .setTaskType(0)
                .setShowNotification(false)
                .toBuild();
        return task;
    }


    private void onDownloadFinished(String filePath) {
        File file = new File(filePath);

        // If the downloaded file is missing, -100 is reported and the bus is left without copying.
        if (!file.exists()) {
            listener.onFailed(-100);
            unregisterBus();
            return;
        }

        if (copyToTarget(file)) {
            listener.onTaskDone(taskId);
        } else {
            listener.onFailed(-100);
        }
        unregisterBus();
    }

    private boolean copyToTarget(File origin) {

        try {
            // The target is the file named request.d() inside directory request.c(). mkdirs
            // creates the parents and the path itself as a directory; delete then removes that
            // empty leaf, or an old file, so FileOutputStream can create the file.
            File target = new File(request.c(), request.d());
            target.mkdirs();
            target.delete();
            try (InputStream in = new FileInputStream(origin);
                 OutputStream out = new FileOutputStream(target)) {
                // Copies in 1024-byte chunks until read returns no data. True is returned only
                // when the whole copy finished; any IOException yields false.
                byte[] buff = new byte[1024];
                int len = 0;
                while ((len = in.read(buff)) > 0) {
                    out.write(buff, 0, len);
                }
                out.flush();
                in.close();
                out.close();
            }
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    private void unregisterBus() {

        EventBusUtils.unregister(this);
    }

    public String start() {

        // An empty URL reports -3 and returns null without starting a download; SplitDownloadBatch
        // checks for empty URLs before it creates this task.
        if (TextUtils.isEmpty(request.b())) {
            if (listener != null) {
                listener.onFailed(-3);
            }
            unregisterBus();
            return null;
        }

        // Registers before the task starts so that early progress events reach onProgress.
        EventBusUtils.register(this);

        DGoTask task = buildTask(request.b(), request.d());
        this.taskId = task.goTaskId;
        DownloadGo.getInstance().startTask(task);

        return task.goTaskId;

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgress(DGoOutProgressEvent event) {

        // Every instance subscribes to the same event type, so events carrying another task's id
        // are dropped here.
        if (!taskId.equals(event.taskId)) {
            return;
        }

        // A progress of 100 triggers the copy; any other value forwards event.downloaded.
        if (event.progress == 100) {
            onDownloadFinished(event.filePath);
        } else {
            listener.onProgress(this.taskId, event.downloaded);
        }
    }
}
