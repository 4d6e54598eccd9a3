/*
 * Carries one progress update for a download task: the constructor sets only the message, progress
 * and task type, and the other public fields stay at their defaults until the sender assigns them.
 */
package com.iqiyi.downloadgo.event;

import com.iqiyi.downloadgo.task.TaskType;

/**
 * 下载的状态
 */
public class DownloadMsgEvent {
    public String msg;
    public String taskId;
    public String taskName;
    public long downloaded;
    public long taskSize;
    public long downloadSpeed;
    public int downloadProgress;
    public int taskType;
    public boolean showNotification;

    /**
     * taskType is expected to be one of the TaskType values, as the annotation marks.
     */
    public DownloadMsgEvent(String msg, int downloadProgress, @TaskType int taskType) {
        this.msg = msg;
        this.downloadProgress = downloadProgress;
        this.taskType = taskType;
    }

    @Override
    public String toString() {
        return "DownloadMsgEvent{" +
                "msg='" + msg + '\'' +
                ", taskId='" + taskId + '\'' +
                ", taskName='" + taskName + '\'' +
                ", downloaded=" + downloaded +
                ", taskSize=" + taskSize +
                ", downloadSpeed=" + downloadSpeed +
                ", downloadProgress=" + downloadProgress +
                ", taskType=" + taskType +
                '}';
    }
}
