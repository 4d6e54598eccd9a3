/*
 * Declares lifecycle callbacks for a download task that match the TaskEvent codes one for one. It
 * also provides a Stub base that holds a TaskStatus value and forwards network changes to
 * DGoService, keyed by the task id.
 */
package com.iqiyi.downloadgo.task;

import com.iqiyi.downloadgo.DGoService;

public interface GoTask {
    public abstract class Stub implements GoTask {
        public int status = TaskStatus.NONE;

        public int getStatus() {
            return status;
        }

        public void networkChange() {
            DGoService.getInstance().onNetWorkChange(getTaskId());
        }

        public abstract String getTaskId();
    }


    void onStart();

    void onResume();

    void onPause();

    void onFinish();

    void onFail();

    void onSucc();

    void onRetry();

    void onCancel();
}
