/*
 * Singleton that runs the download side. On creation it subscribes to the event bus and builds the
 * task reporter, the executor core and the network detector from the static goserviceContext,
 * which must be set before the first getInstance call. Start, pause and resume requests go to the
 * executor core once setup is done. Progress and status events from the bus, and network changes,
 * become message objects sent to the main process through a DGoOut proxy from ApmqProxy.
 */
package com.iqiyi.downloadgo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.apmq.util.ProcessUtil;
import com.iqiyi.downloadgo.apmq.DGoOut;
import com.iqiyi.downloadgo.event.DownloadMsgEvent;
import com.iqiyi.downloadgo.event.GoMsgEvent;
import com.iqiyi.downloadgo.networkdirector.NetworkDetective;
import com.iqiyi.downloadgo.reporter.TaskReporter;
import com.iqiyi.downloadgo.reporter.TaskReporterDefault;
import com.iqiyi.downloadgo.task.DGoTask;
import com.iqiyi.feeds.ApmqProxy;
import com.iqiyi.feeds.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DGoService {
    @SuppressLint("StaticFieldLeak")
    private static volatile DGoService instance;
    @SuppressLint("StaticFieldLeak")
    public static Context goserviceContext;
    /**
     * Set true at the end of initService; the public task methods stay no-ops until then.
     */
    private static volatile boolean hasInit;
    private DGoExecutorCore executorCore;
    private volatile TaskReporter taskReportProvider;

    private DGoService() {
        // Throws IllegalStateException when the context is missing, so the order of setup in the
        // host matters.
        if (goserviceContext == null) {
            throw new IllegalStateException("下载组件没有取得，上下文资源！！！！！需要调整代码时序。");
        }
        initService(goserviceContext);
    }

    private void initService(Context context) {
        // Registering here lets the two @Subscribe handlers below receive events posted on the
        // bus.
        EventBusUtils.register(this);
        taskReportProvider = new TaskReporterDefault(context);
        executorCore = new DGoExecutorCore(taskReportProvider);
        NetworkDetective.getInstance().init(context);
        hasInit = true;
    }

    public static DGoService getInstance() {
        if (instance == null) {
            synchronized (DGoService.class) {
                if (instance == null) {
                    instance = new DGoService();
                }
                // Runs initService again under the class lock when the flag is still false.
                if (!hasInit) {
                    instance.initService(goserviceContext);
                }
            }
        }
        return instance;
    }

    /**
     * Start a task
     *
     * @param task the task need to start
     *
     * @return snapshot with the start message, or null when the service is not ready
     */
    public MsgSnapshot startDGoTask(DGoTask task) {
        // Returns null before setup; otherwise each call wraps the task in a new GoTaskImpl that
        // shares the one reporter.
        if (executorCore == null || !hasInit) {
            return null;
        }
        GoTaskImpl impl = new GoTaskImpl(task, taskReportProvider);
        return executorCore.addGoTask(impl);
    }

    /**
     * Pause a task
     *
     * @param taskId task id need pause
     */
    public void pauseDGoTask(String taskId) {
        if (executorCore == null || !hasInit) {
            return;
        }
        executorCore.pause(taskId);
    }

    public void resumeDGoTask(String taskId) {
        if (executorCore == null || !hasInit) {
            return;
        }
        executorCore.resume(taskId);
    }

    public void cancelDGoTask(String taskId) {


    }


    public MsgSnapshot getDGoTask(String taskId) {
        return null;

    }

    public void onDestroy() {
        EventBusUtils.unregister(this);
        NetworkDetective.getInstance().recycleDirector();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleDownloadMsgEvent(DownloadMsgEvent event) {
        // Only normal tasks (type 0) send progress to the main process; progress of silent tasks
        // is dropped here.
        if (event.taskType == 0) {
            GoMsg goMsg = new GoMsg(event.msg, event.taskId, event.taskName, event.downloaded, event.taskSize
                    , event.downloadSpeed, event.downloadProgress, event.showNotification);
            try {
                // A new proxy to the main process is made for each event, and any exception from
                // the cross-process call is caught so it does not escape the handler.
                DGoOut out = ApmqProxy.newProxy(DGoOut.class, ProcessUtil.getMainProcess());
                if (out != null) {
                    out.onUpdateTaskProgress(goMsg);
                }
            } catch (Exception e) {

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleGoMsgEvent(final GoMsgEvent event) {
        // The file path is passed to the constructor and also assigned to the field right after.
        GoEvent goEvent = new GoEvent("DownloadGo", event.event, event.filePath
                , event.taskId, event.taskType, event.showNotification);
        goEvent.filePath = event.filePath;
        System.out.println("downloadgo onHandleGoMsgEvent:" + event.toString());
        try {
            DGoOut out = ApmqProxy.newProxy(DGoOut.class, ProcessUtil.getMainProcess());
            if (out != null) {
                out.onTaskStatusChange(goEvent);
            }
        } catch (Exception e) {

        }
    }

    public void onNetWorkChange(String newNetWork) {
        // Empty network names are ignored; the name itself is not passed on, only the notice of a
        // change.
        if(TextUtils.isEmpty(newNetWork)) {
            return;
        }
        try {
            DGoOut out = ApmqProxy.newProxy(DGoOut.class, ProcessUtil.getMainProcess());
            if (out != null) {
               out.onNetWorkChange();
            }
        } catch (Throwable e) {
        }
    }

}
