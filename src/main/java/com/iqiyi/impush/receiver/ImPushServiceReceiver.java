/*
 * Handles incoming broadcasts by passing each one to a single background thread. On that thread it
 * sets up push logging and the push client, then starts the push work. onReceive only queues a
 * ReceiveTask, so broadcasts are handled one at a time, in arrival order, off the main thread.
 */
package com.iqiyi.impush.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.iqiyi.commom.KPush;
import com.iqiyi.feeds.ImPushLog;
import com.iqiyi.feeds.ImPushManager;
import com.iqiyi.feeds.PushLogWriter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ImPushServiceReceiver extends BroadcastReceiver {

    /**
     * The executor is created when the JVM first initialises this holder class, on the first
     * getExecutor call. Every receiver instance shares it.
     */
    static class ExecutorHolder {
        static final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                return new Thread(runnable, "im-push-receiver-single");
            }
        });
    }

    private ExecutorService getExecutor() {
        return ExecutorHolder.executor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        getExecutor().execute(new ReceiveTask(context, intent));
    }

    static class ReceiveTask implements Runnable {
        private Context context;
        private Intent intent;

        private ReceiveTask(Context context, Intent intent) {
            this.context = context;
            this.intent = intent;
        }

        @Override
        public void run() {
            if (intent == null || TextUtils.isEmpty(intent.getAction())) {
                // invalid parameter
                return;
            }

            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }

            // The log writer is initialised before the log call below, and the push client is
            // initialised before selfStartWork runs.
            PushLogWriter.init(context);
            ImPushLog.logWithTag(ImPushServiceReceiver.class.getSimpleName(), "onReceive action = " + action);
            KPush.INSTANCE.init(context, null);
            ImPushManager.selfStartWork(context, false, true);
        }
    }
}
