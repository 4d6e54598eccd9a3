/*
 * Declares storage for per-task report entries: add one under a key, look up or delete by task id,
 * clear all, hand the full list to a listener, and resolve a download directory.
 */
package com.iqiyi.downloadgo.reporter;

import android.content.Context;

import java.io.File;
import java.util.List;

/**
 * 任务统计信息的存取
 */
public interface TaskReporter {

    void addTaskReport(String key, ReporterEntity reporterEntity);

    ReporterEntity getTaskReport(String taskId);

    void deleteTaskReport(String taskId);

    void clearTaskReport();

    File getDownloadDir(Context context, String dirName);

    interface OnFetchTaskReportListener {
        void onFetchTaskReport(List<ReporterEntity> entities);
    }

    void fetchTaskReportList(OnFetchTaskReportListener listener);

}
