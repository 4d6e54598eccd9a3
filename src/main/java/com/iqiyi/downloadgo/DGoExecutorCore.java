/*
 * Queues download tasks and runs them on two worker threads: one takes normal tasks one at a time
 * and exposes the running one in currentTask, the other takes silent tasks one at a time.
 * addGoTask routes by task type 0 or 1. For a normal task it looks at whether the current task is
 * active, what the queue holds and the stored report, then resumes, cancels and replaces,
 * enqueues, or reports an earlier completion, and returns the start message. pause and resume act
 * only on the task now running on the normal thread, matched by id.
 */
package com.iqiyi.downloadgo;

import android.text.TextUtils;
import android.util.Log;

import com.iqiyi.downloadgo.event.GoMsgEvent;
import com.iqiyi.downloadgo.reporter.ReporterEntity;
import com.iqiyi.downloadgo.reporter.TaskReporter;
import com.iqiyi.feeds.EventBusUtils;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * 当前DGo执行模型：
 * 1. 普通任务队列，逐个执行。
 * <p>
 * 2. 静默任务队列，逐个执行。
 */
class DGoExecutorCore {
    private final LinkedBlockingDeque<GoTaskImpl> executeTaskQueue = new LinkedBlockingDeque<>();
    private final LinkedBlockingDeque<GoTaskImpl> silenceTaskQueue = new LinkedBlockingDeque<>();
    private final TaskReporter reportProvider;

    /**
     * Set by the normal worker while a task's onStart runs and cleared afterwards; volatile so
     * threads calling pause, resume and checkGoTask see the latest value.
     */
    private volatile GoTaskImpl currentTask;

    DGoExecutorCore(TaskReporter reportProvider) {
        this.reportProvider = reportProvider;
        // Exactly two threads, one per queue, so at most one normal and one silent task run at the
        // same time.
        ExecutorService executor = Executors.newFixedThreadPool(2);
        executor.execute(new TaskJobRunnable());
        executor.execute(new SilenceTaskRunnable());
    }

    MsgSnapshot addGoTask(GoTaskImpl task) {
        // Type 0 is normal and 1 is silent; any other value queues nothing and returns a snapshot
        // carrying an error message.
        if (task.getTaskType() == 0) {
            //非静默任务
            return checkGoTask(task);
        } else if (task.getTaskType() == 1) {
            //静默任务
            return checkSilenceTask(task);
        } else {
            MsgSnapshot result = new MsgSnapshot();
            result.taskId = task.getTaskId();
            result.startMsg = "没有设置消息类型: # TaskType";
            return result;
        }
    }

    void pause(String goTaskId) {
        // Reads the volatile field once so the null check and the call use the same task even if
        // the worker clears it meanwhile; goTaskId must be non-null, and an id that does not match
        // the running task does nothing.
        GoTaskImpl task = currentTask;
        if (task != null) {
            if (goTaskId.equalsIgnoreCase(task.getTaskId())) {
                task.onPause();
            }
        }
    }

    void resume(String goTaskId) {
        GoTaskImpl task = currentTask;
        if (task != null) {
            if (goTaskId.equalsIgnoreCase(task.getTaskId())) {
                task.resumeTask();
                // After resuming, posts a status event with code 1 carrying the task's notify
                // flag.
                GoMsgEvent event = new GoMsgEvent(goTaskId, 1,
                        0, task.showNotify());
                EventBusUtils.post(event);
            }
        }
    }

    private MsgSnapshot checkGoTask(GoTaskImpl task) {
        String startMsg;
        String taskId = task.getTaskId();
        // Read once: the worker thread clears the field when its task ends.
        GoTaskImpl currentTask = this.currentTask;

        // The branch depends on a current task that is not active: the same id resumes it in
        // place, a different id cancels it and then considers the new task.
        if (currentTask != null && !currentTask.isActive) {
            if (taskId.equalsIgnoreCase(currentTask.getTaskId())) {
                //接着上次pause任务重新开始
                currentTask.resumeTask();
                startMsg = "激活当前任务";
            } else {
                //新任务加入，取消当前未激活的任务
                Log.i("DGO", "startMsg>>新加入任务，取消当前任务。启动新任务");
                currentTask.onCancel();
                // The duplicate check uses the deque's contains, so it depends on how GoTaskImpl
                // defines equals.
                if (!executeTaskQueue.contains(task)) {
                    //1.队列中不存在该任务
                    if (checkTaskSnapshot(task)) {
                        startMsg = "历史上已下载完成，请安装";
                    } else {
                        executeTaskQueue.add(task);
                        startMsg = "已加入下载管理器";
                    }
                } else {
                    //2.队列中存在该任务
                    startMsg = "任务已经下载队列中，请耐心等待";
                }
            }
        } else {
            //3.没有暂停中的任务
            if (!executeTaskQueue.contains(task)) {
                //3.1 队列不存在该任务
                if (checkTaskSnapshot(task)) {
                    startMsg = "历史上已下载完成，请安装";
                } else {
                    executeTaskQueue.add(task);
                    startMsg = "已加入下载管理器";
                }
            } else {
                //3.2 队列中存在该任务
                startMsg = "任务已经下载队列中，请耐心等待";
            }
        }
        Log.d("DGO", "startMsg>>" + startMsg);
        MsgSnapshot result = new MsgSnapshot();
        result.taskId = taskId;
        result.startMsg = startMsg;
        return result;
    }

    /**
     * 开启一个静默任务
     */
    private MsgSnapshot checkSilenceTask(GoTaskImpl task) {
        // Silent tasks get no duplicate or history check, so the same task id can be queued more
        // than once.
        String startMsg;
        String taskId = task.getTaskId();
        boolean isSucc = silenceTaskQueue.add(task);
        startMsg = isSucc ? "add Task Succ" : "add Task Fail";

        MsgSnapshot result = new MsgSnapshot();
        result.taskId = taskId;
        result.startMsg = startMsg;
        return result;
    }

    /**
     * Returns true only when a report exists, its file path names an existing file and its status
     * is the string "true"; it then posts event code 5 with that path. A report whose file is gone
     * is deleted, so the task downloads from scratch. If there is no reporter it throws
     * IllegalStateException.
     */
    private boolean checkTaskSnapshot(GoTaskImpl task) {
        if (reportProvider != null) {
            ReporterEntity entity = reportProvider.getTaskReport(task.getTaskId());
            if (entity != null) {
                boolean fileExist = false;
                if (!TextUtils.isEmpty(entity.filePath)) {
                    File file = new File(entity.filePath);
                    if (file.exists()) {
                        fileExist = true;
                    }
                }
                if (!fileExist) {
                    //文件不存在，就要重新来了
                    reportProvider.deleteTaskReport(task.getTaskId());
                } else if ("true".equals(entity.status)) {
                    GoMsgEvent event = new GoMsgEvent(task.getTaskId(), 5, entity.filePath
                            , task.getTaskType(), task.showNotify());
                    EventBusUtils.post(event);
                    return true;
                }
            } else {
                Log.d("DGO", "load task null 重头开始下载");
            }
        } else {
            throw new IllegalStateException("TaskReportProvider is not created");
        }
        return false;
    }

    class TaskJobRunnable implements Runnable {
        @Override
        public void run() {
            while (true) {
                try {
                    // take blocks until a task arrives; the field is set before onStart so pause,
                    // resume and checkGoTask can see the running task.
                    currentTask = executeTaskQueue.take();
                    try {
                        currentTask.onStart();
                    } finally {
                        // Cleared in finally so a task that throws is not left as current, where a
                        // later start with its id would try to resume it.
                        currentTask = null;
                    }
                } catch (Exception e) {
                    // Any exception, interruption included, is logged and the loop goes on, so the
                    // thread never leaves the loop.
                    e.printStackTrace();
                }
            }
        }

    }

    class SilenceTaskRunnable implements Runnable {
        @Override
        public void run() {
            while (true) {
                try {
                    // Silent tasks are never stored in currentTask, so pause and resume never
                    // reach them.
                    GoTaskImpl task = silenceTaskQueue.take();
                    task.onStart();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
