/*
 * Keeps one process-wide watcher that, once init registers a connectivity broadcast receiver,
 * tells registered download tasks about a switch away from Wi-Fi. Tasks join and leave through
 * addTask and removeTask and are held only weakly. Each broadcast with an active network records
 * its type name, then a new thread waits five seconds and checks the most recent type; if it is
 * not Wi-Fi, each live task whose status is 3 gets networkChange(). recycleDirector undoes the
 * registration done by init.
 */
package com.iqiyi.downloadgo.networkdirector;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.iqiyi.downloadgo.task.GoTask;
import com.iqiyi.feeds.LevelLogger;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 监听网络切换
 */
public class NetworkDetective {
    @SuppressLint("StaticFieldLeak")
    private volatile static NetworkDetective instance;
    /**
     * Weak references keep this list from holding tasks alive, and copy-on-write lets the worker
     * thread iterate while other threads add or remove.
     */
    private CopyOnWriteArrayList<WeakReference<GoTask.Stub>> taskReferenceList = new CopyOnWriteArrayList<>();
    private BroadcastReceiver netWorkReceiver;
    private Context context;
    /**
     * Written on the broadcast thread and read by the delayed worker thread, hence volatile; a
     * later broadcast can overwrite it before an earlier worker reads it.
     */
    private volatile String netType;

    private NetworkDetective() {
    }

    public static NetworkDetective getInstance() {
        if (instance == null) {
            synchronized (NetworkDetective.class) {
                if (instance == null) {
                    instance = new NetworkDetective();
                }
            }
        }
        return instance;
    }

    public static boolean connectOK(Context context) {
        return false;
    }

    /**
     * Duplicates are not checked, so adding the same task twice creates two entries.
     */
    public void addTask(GoTask.Stub task) {
        if (task != null) {
            boolean add = taskReferenceList.add(new WeakReference<>(task));
            LevelLogger.debug("dl_user", "addFlag:" + add);
        }
    }

    @SuppressLint("MissingPermission")
    public void init(Context context) {
        // Kept so that recycleDirector can unregister the receiver later.
        this.context = context;
        final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        netWorkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (connectivityManager != null) {
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    if (networkInfo != null) {
                        netType = networkInfo.getTypeName();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Joining the current thread never completes, so this just
                                    // waits 5 × 1000 = 5000 ms and then reads whatever type the
                                    // latest broadcast recorded.
                                    Thread.currentThread().join(1000 * 5);
                                    if (!TextUtils.isEmpty(netType)) {
                                        if (!"WIFI".equalsIgnoreCase(netType)) {  //非wifi
                                            // 通知下载器
                                            for (Iterator<WeakReference<GoTask.Stub>> iterator = taskReferenceList.iterator(); iterator.hasNext();) {
                                                WeakReference<GoTask.Stub> next = iterator.next();
                                                GoTask.Stub task = next.get();
                                                if (task != null) {
                                                    // Only tasks reporting status 3 are notified.
                                                    if (task.getStatus() == 3) {
                                                        task.networkChange();
                                                    }
                                                } else {
                                                    iterator.remove();
                                                }
                                            }
                                        }
                                    }
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(netWorkReceiver, intentFilter);
    }

    public void recycleDirector() {
        // Does nothing if init has not yet stored a context.
        if (context != null) {
            context.unregisterReceiver(netWorkReceiver);
        }
    }

    public void removeTask(GoTask.Stub task) {
        if (task != null) {
            // WeakReference 不重写 equals，需按引用的对象查找
            boolean add = false;
            for (WeakReference<GoTask.Stub> reference : taskReferenceList) {
                if (reference.get() == task) {
                    // remove runs before the || check, so every matching entry is removed even
                    // after the flag is already true.
                    add = taskReferenceList.remove(reference) || add;
                }
            }
            LevelLogger.debug("dl_user", "removeFlag:" + add);
        }
    }
}
