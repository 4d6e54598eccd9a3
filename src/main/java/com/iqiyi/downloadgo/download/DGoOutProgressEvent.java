/*
 * Plain mutable holder for a task's id, progress value, file path and downloaded amount, all
 * exposed as public fields.
 */
package com.iqiyi.downloadgo.download;

public class DGoOutProgressEvent {
    public String taskId;

    public int progress;

    public String filePath;

    public long downloaded;


    /**
     * Leaves downloaded at its default of 0.
     */
    public DGoOutProgressEvent(String taskid, int progress, String filePath) {
        this.taskId = taskid;
        this.progress = progress;
        this.filePath = filePath;
    }

    public DGoOutProgressEvent(String taskId, long downloaded, int progress, String filePath) {
        this.taskId = taskId;
        this.progress = progress;
        this.filePath = filePath;
        this.downloaded = downloaded;
    }
}
