/*
 * Lets a download report its status, poll a pause flag and submit report entities.
 */
package com.iqiyi.downloadgo.download;

import com.iqiyi.downloadgo.reporter.ReporterEntity;

public interface DownloadCallback {

    void updateStatus(int status);

    boolean readPauseFlag();

    void updateTaskReport(ReporterEntity entity);

}
