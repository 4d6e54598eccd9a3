/*
 * Filters progress events from the event bus by task id and passes the file path and progress of
 * matching events to one callback. A caller builds it with a task id, sets the callback, then
 * calls registerListener to start receiving events and unregister to stop. Events are delivered on
 * the main thread.
 */
package com.iqiyi.downloadgo;

import android.text.TextUtils;

import com.iqiyi.downloadgo.download.DGoOutProgressEvent;
import com.iqiyi.feeds.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 下载进度监听：按 taskId 过滤进度事件并回调给 IDgoProgressListener
 */
public class DGoDownloadListener {
    private String taskID;
    private IDgoProgressListener listener;

    public DGoDownloadListener(String taskID) {
        if (!TextUtils.isEmpty(taskID)) {
            this.taskID = taskID;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onRecieve(DGoOutProgressEvent event) {
        // An empty or null id at construction leaves taskID null, so every event is ignored.
        if (taskID == null) {
            return;
        }
        if (!taskID.equals(event.taskId)) {
            return;
        }
        if (listener != null) {
            listener.onProgress(event.filePath, event.progress);
        }
    }

    public void registerListener() {
        EventBusUtils.register(this);
    }

    public void setProgressListener(IDgoProgressListener l) {
        // A null callback is ignored and any earlier callback is kept.
        if (l != null) {
            listener = l;
        }
    }

    public void unregister() {
        EventBusUtils.unregister(this);
    }

    public interface IDgoProgressListener {
        void onProgress(String route, int progress);
    }
}
