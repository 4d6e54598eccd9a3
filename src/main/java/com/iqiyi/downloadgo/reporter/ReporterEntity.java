package com.iqiyi.downloadgo.reporter;

/**
 * The stored state of one download: where its file is, how much of it is there, and whether it
 * is complete (status "true").
 */
public class ReporterEntity {
    public String taskId;
    public String taskUrl;
    public String filePath;
    public long downloaded;
    public long taskSize;
    public String status;
}
