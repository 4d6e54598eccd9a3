/*
 * Client-side singleton that passes task requests to the download process through DGo proxies from
 * ApmqProxy and hands task events to registered listeners. Each call makes a fresh proxy to the
 * process whose name ends with ":dgo", and returns null or does nothing when no proxy is
 * available. It also keeps a tunnel string for each ad task so a later success can look it up, and
 * resolves download directories through FileStrategy.
 */
package com.iqiyi.downloadgo;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.iqiyi.apmq.util.ProcessUtil;
import com.iqiyi.downloadgo.reporter.ContentType;
import com.iqiyi.downloadgo.reporter.FileStrategy;
import com.iqiyi.downloadgo.task.DGoTask;
import com.iqiyi.feeds.ApmqProxy;
import com.iqiyi.news.downloadgo.DGo;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DownloadGo {

    private static volatile DownloadGo instance;
    /**
     * Copy-on-write list so taskSucc and taskFailed can iterate while listeners register or
     * unregister on other threads.
     */
    private final List<DownloadGoListener> listenerList = new CopyOnWriteArrayList<>();
    /**
     * Maps task id to the tunnel given in addTaskForAD; entries are only added, never removed
     * here.
     */
    private HashMap<String, String> adTunnelDataMap = new HashMap<>();

    public static DownloadGo getInstance() {
        if (instance == null) {
            synchronized (DownloadGo.class) {
                if (instance == null) {
                    instance = new DownloadGo();
                }
            }
        }
        return instance;
    }

    @Deprecated
    public String addTask(Context context, DGoTask task) {
        // Returns the start message, or null when no snapshot came back.
        MsgSnapshot snapshot = startTask(task);
        if (snapshot != null) {
            return snapshot.startMsg;
        } else {
            return null;
        }
    }

    public boolean addTaskForAD(Context context, DGoTask task, String tunnel) {
        if (task == null) {
            return false;
        }
        // Returns true whenever a snapshot comes back, whatever its message says.
        MsgSnapshot snapshot = startTask(task);
        if (snapshot != null) {

            String s = snapshot.startMsg;
            // A null tunnel stores nothing, so taskSuccForAD returns null for that id.
            if (null != tunnel) {
                adTunnelDataMap.put(task.getGoTaskId(), tunnel);
            }
            return true;
        } else {
            return false;
        }
    }

    public String getDGOPath(Context context) {
        return getDGoPath(context, null);
    }

    public String getDGoPath(Context context, @Nullable @ContentType String contentType) {
        // A null or empty content type falls back to the default download directory; a null File
        // yields a null path.
        if (TextUtils.isEmpty(contentType)) {
            File file = FileStrategy.getDownloadGo(context);
            return file != null ? file.getAbsolutePath() : null;
        }
        File file = FileStrategy.getDownloadGo(context, contentType);
        return file != null ? file.getAbsolutePath() : null;
    }

    public void onNetWorkChange() {

    }

    public void pauseTask(String taskId) {
        DGo mDgo = ApmqProxy.newProxy(DGo.class, ProcessUtil.getProcessBySubName(":dgo"));
        if (mDgo != null) {
            mDgo.pauseTask(taskId);
        }
    }

    public void registerDownloadListener(DownloadGoListener listener) {
        // Duplicate registrations are ignored, so each listener gets each event once.
        if (listenerList.contains(listener)) {
            return;
        } else {
            listenerList.add(listener);
        }
    }

    public void resumeTask(String taskId) {
        DGo mDgo = ApmqProxy.newProxy(DGo.class, ProcessUtil.getProcessBySubName(":dgo"));
        if (mDgo != null) {
            mDgo.resumeTask(taskId);
        }
    }

    public MsgSnapshot startTask(DGoTask task) {
        DGo mDgo = ApmqProxy.newProxy(DGo.class, ProcessUtil.getProcessBySubName(":dgo"));
        if (mDgo != null) {
            // The cast assumes the remote result is a MsgSnapshot.
            return (MsgSnapshot) mDgo.startTask(task);
        } else {
            return null;
        }
    }

    public void taskFailed(GoEvent event) {
        // Runs on the caller's thread through listeners in registration order; a listener that
        // throws stops delivery to the ones after it.
        for (DownloadGoListener listener : listenerList) {
            listener.onTaskEvent(event);
        }
    }

    public void taskSucc(GoEvent event) {
        System.out.println("downloadgo succ event:"+ event.toString());
        for (DownloadGoListener listener : listenerList) {
            System.out.println("downloadgo succ list:" + listener);
            listener.onTaskEvent(event);
        }
    }

    public String taskSuccForAD(String taskId) {
        // Returns null for ids stored without a tunnel or never stored.
        return adTunnelDataMap.get(taskId);
    }

    public void unregisterDownloadListener(DownloadGoListener listener) {
        listenerList.remove(listener);
    }

    private void cancelTask(String taskId) {
        DGo mDgo = ApmqProxy.newProxy(DGo.class, ProcessUtil.getProcessBySubName(":dgo"));
        if (mDgo != null) {
            mDgo.cancelTask(taskId);
        }
    }

    private MsgSnapshot getTask(String taskId) {
        DGo mDgo = ApmqProxy.newProxy(DGo.class, ProcessUtil.getProcessBySubName(":dgo"));
        if (mDgo != null) {
            return (MsgSnapshot) mDgo.getTask(taskId);
        } else {
            return null;
        }
    }

    public interface DownloadGoListener {
        void onTaskEvent(GoEvent event);
    }
}
