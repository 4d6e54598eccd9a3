/*
 * Entry points that hand work to the pools of PingbackExecutorFactory. Plain runnables go to the
 * scheduler, batches to store go to the database pool, and batches to send go to the sender pool.
 * Wrapping batches in PingbackTask lets the rejection handlers get the pingbacks back.
 */
package com.iqiyi.feeds;

import java.util.List;

import org.velreren.android.pingback.Pingback;

public class PingbackExecutorUtil {

    /**
     * Put some work to the scheduler executor, which runs on a single thread
     *
     * @param task The work to be done
     */
    public static void runOnScheduler(Runnable task) {
        PingbackExecutorFactory.getSchedulerExecutor().execute(task);
    }

    /**
     * Returns without queuing anything when the storage is null or the list is null or empty. The
     * task calls recycle on each pingback after saveAll, whatever count saveAll returns.
     */
    public static void saveToDatabase(List<Pingback> pingbacks,
            final PingbackStorage pingbackStorage) {
        if (pingbackStorage == null || pingbacks == null || pingbacks.isEmpty()) {
            return;
        }
        PingbackTask task = new PingbackTask(pingbacks) {
            @Override
            public void run() {
                int count = pingbackStorage.saveAll(pingbacks);
                for (Pingback pingback : pingbacks) {
                    pingback.recycle();
                }

                PingbackLogger.verbose("PingbackManager.PingbackExecutorUtil",
                        "[databaseExecutor] Saved pingback count ", String.valueOf(count));
            }
        };
        PingbackExecutorFactory.getDatabaseExecutor().execute(task);
    }

    /**
     * Null or empty lists are ignored. taskId is the start time in ms and is used only to pair the
     * start and done debug lines. If the sender pool rejects the task, the shared handler saves
     * the batch to the database instead.
     */
    public static void sendPingbacks(List<Pingback> pingbacks, final PingbackCallback callback) {
        if (pingbacks != null && !pingbacks.isEmpty()) {
            PingbackTask task = new PingbackTask(pingbacks) {
                @Override
                public void run() {
                    int count = pingbacks.size();

                    long taskId = System.currentTimeMillis();
                    if (PingbackLogger.isDebugEnabled()) {
                        PingbackLogger.verbose("PingbackManager.PingbackExecutorUtil",
                                "[senderExecutor][", taskId, "] Start sending pingbacks count: ",
                                count, " - ", pingbacks);
                    }

                    PingbackRequestFactory.send(pingbacks, callback);

                    if (PingbackLogger.isDebugEnabled()) {
                        PingbackLogger.verbose("PingbackManager.PingbackExecutorUtil",
                                "[senderExecutor][", taskId, "] Done sending pingbacks count: ", count);
                    }
                }
            };
            PingbackExecutorFactory.getSenderExecutor().execute(task);
        }
    }

}
