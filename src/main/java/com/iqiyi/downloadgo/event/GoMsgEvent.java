/*
 * Carries the outcome of a download task: its id, an event code, the task type and whether a
 * notification should be shown, plus an optional result file path.
 */
package com.iqiyi.downloadgo.event;

/**
 * 下载的结果
 */
public class GoMsgEvent {
    public int event;
    public String filePath;
    public String taskId;
    /**
     * Neither constructor sets succMsg, so a sender has to assign it directly.
     */
    public String succMsg;
    public int taskType;
    public boolean showNotification;

    /**
     * Leaves filePath null; use the other constructor when a result file path is known.
     */
    public GoMsgEvent(String taskId, int event, int taskType, boolean showNotification) {
        this.taskId = taskId;
        this.event = event;
        this.taskType = taskType;
        this.showNotification = showNotification;
    }

    public GoMsgEvent(String taskId, int event, String filePath, int taskType, boolean showNotification) {
        this.taskId = taskId;
        this.event = event;
        this.filePath = filePath;
        this.taskType = taskType;
        this.showNotification = showNotification;
    }

    @Override
    public String toString() {
        return "GoMsgEvent{" +
                "event=" + event +
                ", filePath='" + filePath + '\'' +
                ", taskId='" + taskId + '\'' +
                ", succMsg='" + succMsg + '\'' +
                ", taskType=" + taskType +
                '}';
    }
}
