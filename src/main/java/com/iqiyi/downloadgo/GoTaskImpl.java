/*
 * Drives one download task from start to success, retry or final failure, posting each change as a
 * GoMsgEvent on the event bus. onStart loads or creates the saved ReporterEntity and builds a
 * DownloadImpl once. It then hands off to onResume, which runs doDownload and calls onFinish
 * directly. onFinish branches on the cancel flag and the reporter's status to onSucc or onFail.
 * onFail may call onRetry, which reenters onStart, so retries nest on one call stack. The task
 * registers with NetworkDetective on construction and unregisters in recycleTask.
 */
package com.iqiyi.downloadgo;

import com.iqiyi.downloadgo.download.DownloadCallback;
import com.iqiyi.downloadgo.download.DownloadImpl;
import com.iqiyi.downloadgo.event.GoMsgEvent;
import com.iqiyi.downloadgo.networkdirector.NetworkDetective;
import com.iqiyi.downloadgo.reporter.ReporterEntity;
import com.iqiyi.downloadgo.reporter.TaskReporter;
import com.iqiyi.downloadgo.task.DGoTask;
import com.iqiyi.downloadgo.task.GoTask;
import com.iqiyi.feeds.EventBusUtils;
import com.iqiyi.feeds.LevelLogger;

import java.util.concurrent.atomic.AtomicBoolean;

public class GoTaskImpl extends GoTask.Stub {
    private ReporterEntity reporter;
    private DGoTask dogTag;
    private DownloadImpl downloadImpl;
    private TaskReporter reportProvider;
    private final int MAX_RETRY;
    private AtomicBoolean mPauseFlag = new AtomicBoolean(false);
    boolean isActive = false;
    private int retryCount = 0;

    GoTaskImpl(DGoTask task, TaskReporter reportProvider) {
        this.dogTag = task;
        this.reportProvider = reportProvider;
        // A nonpositive retryTime falls back to 3, while a retryTime of 5 stays 5.
        this.MAX_RETRY = dogTag.retryTime <= 0 ? 3 : dogTag.retryTime;
        NetworkDetective.getInstance().addTask(this);
    }

    /**
     * Loads the saved report only while none is held, so a retry continues with the same entity.
     */
    private void loadTaskReporter() {
        if (reporter == null) {
            reporter = reportProvider.getTaskReport(dogTag.goTaskId);
            if (reporter == null) {
                //需要注意，加载任务信息失败时，不影响下载，继续重新生成Reporter
                reporter = new ReporterEntity();
            }
        }
    }

    /**
     * Returns true while retries remain. With MAX_RETRY 3, a retryCount of 0, 1 or 2 allows a
     * retry, and at 3 the failure is final, giving four attempts in all.
     */
    private boolean readRetryStrategy() {
        return MAX_RETRY - retryCount > 0;
    }

    /**
     * Each caller runs this only after posting the task's final event, because it unregisters the
     * task and drops every reference.
     */
    private void recycleTask() {
        NetworkDetective.getInstance().removeTask(this);
        this.isActive = false;
        this.downloadImpl = null;
        this.reportProvider = null;
        this.reporter = null;
        this.dogTag = null;
        this.retryCount = 0;
    }

    /**
     * Equality and the hash code follow the wrapped DGoTask, so two wrappers around equal tasks
     * compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GoTaskImpl)) {
            return false;
        }
        GoTaskImpl task = (GoTaskImpl) obj;
        return dogTag.equals(task.dogTag);
    }

    @Override
    public String getTaskId() {
        return dogTag.goTaskId;
    }

    public int getTaskType() {
        return dogTag.taskType;
    }

    @Override
    public int hashCode() {
        return dogTag.hashCode();
    }

    @Override
    public synchronized void onCancel() {
        if (downloadImpl != null) {
            downloadImpl.cancel();
        }
    }

    @Override
    public void onFail() {
        status = 5;
        this.isActive = false;
        LevelLogger.debug("DGO", "status>>Failed");
        if (readRetryStrategy()) {
            onRetry();
        } else {
            this.isActive = false;
            LevelLogger.debug("DGO", "status>>final Failed");
            EventBusUtils.post(new GoMsgEvent(dogTag.goTaskId, 4, getTaskType(), dogTag.showNotification));
            recycleTask();
        }
    }

    @Override
    public void onFinish() {
        LevelLogger.debug("DGO", "status>>Finished");
        status = 4;
        isActive = true;
        //获取下载任务是否已被取消
        boolean cancelFlag = downloadImpl != null ? downloadImpl.getCancelFlag() : false;
        //如果整体下载任务已被取消
        if (cancelFlag) {
            // A cancelled download posts event 7 and ends without reaching the success or retry
            // logic.
            this.isActive = false;
            EventBusUtils.post(new GoMsgEvent(dogTag.goTaskId, 7, getTaskType(), dogTag.showNotification));
            LevelLogger.debug("DGO", "status>>cancel");
            recycleTask();
            return;
        }
        //任务是否完成 true
        if ("true".equals(reporter.status)) {
            // Only the exact string "true" counts as success. Any other value, including null,
            // goes to onFail and may retry.
            onSucc();
        } else {
            onFail();
        }
    }

    @Override
    public void onPause() {
        // Atomic, so a value set here or in resumeTask is visible to whatever thread polls
        // readPauseFlag through the callback.
        mPauseFlag.set(true);
        this.isActive = false;
    }

    @Override
    public void onResume() {
        LevelLogger.debug("DGO", "status>>Resumed");
        mPauseFlag.set(false);
        this.isActive = true;
        downloadImpl.resume();
        // onFinish runs as soon as doDownload returns, so that return ends this attempt.
        downloadImpl.doDownload();
        onFinish();
    }

    @Override
    public void onRetry() {
        LevelLogger.debug("DGO", "retry task");
        retryCount++;
        onStart();
    }

    @Override
    public void onStart() {
        status = 1;
        this.isActive = true;
        LevelLogger.debug("DGO", "status>>started");
        EventBusUtils.post(new GoMsgEvent(dogTag.goTaskId, 0, getTaskType(), dogTag.showNotification));
        loadTaskReporter();
        // Built only once, so retries keep the same DownloadImpl and callback.
        if (downloadImpl == null) {
            downloadImpl = new DownloadImpl(dogTag, reporter);
            downloadImpl.setCallback(new DownloadCallback() {

                @Override
                public boolean readPauseFlag() {
                    return mPauseFlag.get();
                }

                @Override
                public void updateStatus(int status) {
                    // Posts only on a change. From status 1, updateStatus(3) posts event 1, and a
                    // repeated updateStatus(3) posts nothing. Every call still stores the new
                    // value.
                    if (GoTaskImpl.this.status == status) {
                        // 状态没变，不需通知
                    } else if (status == 3) {
                        EventBusUtils.post(new GoMsgEvent(dogTag.goTaskId, 1, getTaskType(), dogTag.showNotification));
                    } else if (status == 2) {
                        EventBusUtils.post(new GoMsgEvent(dogTag.goTaskId, 2, getTaskType(), dogTag.showNotification));
                    }
                    GoTaskImpl.this.status = status;
                }

                @Override
                public void updateTaskReport(ReporterEntity entity) {
                    // A null entity deletes the saved report for this task. Otherwise the entity
                    // is stored under the task id.
                    if (entity == null) {
                        reportProvider.deleteTaskReport(dogTag.goTaskId);
                    } else {
                        reportProvider.addTaskReport(dogTag.goTaskId, entity);
                    }
                }
            });
        }
        onResume();
    }

    @Override
    public void onSucc() {
        reporter.filePath = DGOUtils.cutFileGempSuffix(reporter.filePath);
        reportProvider.addTaskReport(dogTag.goTaskId, reporter);
        status = 6;
        this.isActive = false;
        LevelLogger.debug("DGO", "status>>succed");
        EventBusUtils.post(new GoMsgEvent(dogTag.goTaskId, 5, reporter.filePath, getTaskType(), dogTag.showNotification));
        recycleTask();
    }

    public void resumeTask() {
        mPauseFlag.set(false);
        // Unlike onResume, this never starts doDownload or calls onFinish. It only clears the
        // pause flag and resumes a DownloadImpl that reports itself alive.
        if (this.downloadImpl != null && this.downloadImpl.isAlive) {
            this.downloadImpl.resume();
        }
    }

    public boolean showNotify() {
        return this.dogTag.showNotification;
    }
}
