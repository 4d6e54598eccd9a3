/*
 * Receives system broadcasts and replays each one on a single shared background thread, so they
 * are handled in arrival order and off the thread that delivered them. BroadcastTask dispatches by
 * action to static handlers. Connectivity changes drive login retry counts, connection state,
 * pings and pingback upload, while screen-off and unlock events update HeartbeatState. The static
 * mHasNetworkInfo flag is touched only on that worker thread and lets the first report with
 * network info be handled differently from later ones.
 */
package com.iqiyi.hcim.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.iqiyi.hcim.core.im.HCLogin;
import com.iqiyi.hcim.core.im.HCPing;
import com.iqiyi.hcim.manager.HeartbeatState;
import com.iqiyi.hcim.manager.PingbackStore;
import com.iqiyi.hcim.manager.QuillHelper;
import com.iqiyi.hcim.service.conn.ConnState;
import com.iqiyi.hcim.utils.HCTools;
import com.iqiyi.hcim.utils.L;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class BroadcastCenter extends BroadcastReceiver {

    /**
     * Becomes true on the first non-null network info and is never cleared, so only later
     * connected reports mark ConnState invalid.
     */
    private static boolean mHasNetworkInfo = false;
    
    static class BroadcastTask implements Runnable {

        private Context context;
        private Intent intent;
        
        private BroadcastTask(Context context, Intent intent) {
            this.context = context;
            this.intent = intent;
        }
        
        @Override
        public void run() {
            if (intent == null || TextUtils.isEmpty(intent.getAction())) {
                return;
            }
            L.d("ProcessBroadcastTask run: " + intent.getAction());
            switch (intent.getAction()) {
                case ConnectivityManager.CONNECTIVITY_ACTION:
                    onConnectivityChanged(context);
                    break;
                
                case Intent.ACTION_USER_PRESENT:
                    onUserPresent(context);
                    break;
                case Intent.ACTION_SCREEN_OFF:
                    onScreenOff();
                    break;
                default:
                    break;
            }
            
        }
    }
    
    /**
     * The holder class delays creating the executor until the first getExecutor call; its one
     * thread is shared by every BroadcastCenter instance.
     */
    static class ExecutorHolder {
        private static final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, "BroadcastCenter-single");
            }
        });
    }
    
    private ExecutorService getExecutor() {
        return ExecutorHolder.executor;
    }

    private static void onConnectivityChanged(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = null;
            if (connectivityManager != null) {
                info = connectivityManager.getActiveNetworkInfo();
            }
            // No active network, or no ConnectivityManager, is handled as a disconnect and leaves
            // mHasNetworkInfo unchanged.
            if (info == null) {
                QuillHelper.write("Broadcast connChanged, info == null");
                onNetworkDisconnected();
                return;
            }
            // The previous flag is read before it is set. On the very first report hadNetworkInfo
            // is false, so a connected state skips setInvalid but still resets the login repeat
            // count, pings and uploads pingbacks.
            boolean hadNetworkInfo = mHasNetworkInfo;
            mHasNetworkInfo = true;
            QuillHelper.write("Broadcast connChanged: " + info.toString());
            if (info.isConnected()) { // CONNECTED state
                HCLogin.INSTANCE.resetRepeatCount();
                if (hadNetworkInfo) {
                    ConnState.INSTANCE.setInvalid();
                }
                HCPing.INSTANCE.sendOnChildThread();
                // on internet connected
                PingbackStore.INSTANCE.batchUpload();
            } else { // DISCONNECTED state
                onNetworkDisconnected();
            }
        } catch (Throwable e) {
            // Catches Throwable so that a failure in any downstream call is logged instead of
            // escaping the task.
            L.e("BroadcastCenter onConnectivityChanged, " + e.getClass().getSimpleName() + ": " + e.getMessage());
        }
    }

    private static void onNetworkDisconnected() {
        HeartbeatState.onNetworkDisconnected();
        ConnState.INSTANCE.onNetworkDisconnected();
    }

    private static void onScreenOff() {
        HeartbeatState.onScreenOff();
    }

    private static void onUserPresent(Context context) {
        // Only an unlock with the app in the foreground resets the login repeat count.
        if (HCTools.isRunningForeground(context)) {
            HCLogin.INSTANCE.resetRepeatCount();
            HeartbeatState.onForegroundUnlock();
        } else {
            HeartbeatState.onBackgroundUnlock();
        }
    }

    @Override
    public void onReceive(Context context, final Intent intent) {
        L.d("BroadcastCenter onReceive: " + intent.getAction());
        // Each intent becomes its own task, and the given context is kept for use on the worker
        // thread.
        getExecutor().execute(new BroadcastTask(context, intent));
    }
}
