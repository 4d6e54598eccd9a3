/*
 * Lazily creates three thread pools: a sender pool, a single-thread scheduler pool and a database
 * pool. Each is built once under the class lock, using double-checked volatile fields. The sender
 * and scheduler share one rejection handler, which passes rejected PingbackTask batches to the
 * database pool through PingbackExecutorUtil.saveToDatabase using the storage given to setStorage.
 * The database pool has its own handler, which reports the lost count instead of saving. A null
 * storage makes saveToDatabase return, so rejected batches are kept only after setStorage has been
 * called.
 */
package com.iqiyi.feeds;

import android.support.annotation.NonNull;

import java.util.List;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.velreren.android.pingback.Pingback;

class PingbackExecutorFactory {

    private static volatile ThreadPoolExecutor schedulerExecutor;
    private static volatile ThreadPoolExecutor senderExecutor;
    private static volatile ThreadPoolExecutor databaseExecutor;
    /**
     * Read by the shared rejection handler each time a sender or scheduler task is rejected.
     */
    private static PingbackStorage storage;
    /**
     * -1 marks the size as not yet computed; initPoolSize fills it in.
     */
    private static int poolSize = -1;
    private static final RejectedExecutionHandler rejectionHandler;

    static {
        rejectionHandler = new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                PingbackLogger.verbose("PingbackManager.PingbackExecutorFactory",
                        "Rejected: saving rejected pingbacks.");
                // A runnable that is not a PingbackTask carries no pingbacks to keep, so it is
                // dropped after the log line.
                if (!(r instanceof PingbackTask)) {
                    return;
                }

                PingbackTask task = (PingbackTask) r;
                List<Pingback> pingbacks = task.getPingbacks();
                // This queues a save on the database pool; if that pool also rejects it, the
                // database handler reports the batch as lost.
                PingbackExecutorUtil.saveToDatabase(pingbacks, storage);
            }
        };
    }

    private PingbackExecutorFactory() { }

    static void setStorage(PingbackStorage pingbackStorage) {
        storage = pingbackStorage;
    }

    @NonNull
    static ThreadPoolExecutor getSenderExecutor() {
        if (senderExecutor == null) {
            synchronized (PingbackExecutorFactory.class) {
                if (senderExecutor == null) {
                    senderExecutor = new PingbackThreadPool(PingbackExecutorFactory.createSenderBuilder());
                }
            }
        }
        return senderExecutor;
    }

    @NonNull
    static ThreadPoolExecutor getSchedulerExecutor() {
        if (schedulerExecutor == null) {
            synchronized (PingbackExecutorFactory.class) {
                if (schedulerExecutor == null) {
                    schedulerExecutor = new PingbackThreadPool(PingbackExecutorFactory.createSchedulerBuilder());
                }
            }
        }
        return schedulerExecutor;
    }

    @NonNull
    static ThreadPoolExecutor getDatabaseExecutor() {
        if (databaseExecutor == null) {
            synchronized (PingbackExecutorFactory.class) {
                if (databaseExecutor == null) {
                    databaseExecutor =
                            new PingbackThreadPool(PingbackExecutorFactory.createDatabaseBuilder());
                }
            }
        }
        return databaseExecutor;
    }

    /**
     * Clamps the processor count to the range 2 to 4: one CPU gives 2, three give 3, eight give 4.
     * The builders that call this run under the class lock inside the getters.
     */
    private static void initPoolSize() {
        if (poolSize <= 0) {
            int coreSize = Runtime.getRuntime().availableProcessors();
            if (coreSize < 2) {
                coreSize = 2;
            } else if (coreSize > 4) {
                coreSize = 4;
            }
            poolSize = coreSize;
        }
    }

    /**
     * On eight cores this gives 4 core threads, at most 6 threads and 3000 queued tasks. A
     * ThreadPoolExecutor adds threads beyond the core size only when its queue is full, so the
     * extra two appear only once 3000 tasks are waiting.
     */
    private static PingbackThreadPool.Builder createSenderBuilder() {
        initPoolSize();
        return new PingbackThreadPool.Builder()
                .setCorePoolSize(poolSize)
                .setMaxPoolSize(poolSize + 2)
                .setKeepAlive(30, TimeUnit.SECONDS)
                .setName("PbReq")
                .setQueueCapacity(3000)
                .setRejectionHandler(rejectionHandler);
    }

    /**
     * One thread, so scheduler tasks run one at a time in submission order. Rejections past 3000
     * queued tasks go to the shared handler, which saves PingbackTask batches to the database.
     */
    private static PingbackThreadPool.Builder createSchedulerBuilder() {
        return new PingbackThreadPool.Builder()
                .setCorePoolSize(1)
                .setMaxPoolSize(1)
                .setKeepAlive(30, TimeUnit.SECONDS)
                .setName("PbScheduler")
                .setQueueCapacity(3000)
                .setRejectionHandler(rejectionHandler);
    }

    /**
     * The database pool has a larger queue of 10000, and its handler does not retry, because
     * rejected work has nowhere else to go.
     */
    private static PingbackThreadPool.Builder createDatabaseBuilder() {
        initPoolSize();
        return new PingbackThreadPool.Builder()
                .setCorePoolSize(poolSize)
                .setMaxPoolSize(poolSize + 2)
                .setKeepAlive(30, TimeUnit.SECONDS)
                .setName("PbDb")
                .setQueueCapacity(10000)
                .setRejectionHandler(new RejectedExecutionHandler() {
                    @Override
                    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                        // This exception is not thrown outside debug mode; it gives the report a
                        // cause and stack trace.
                        RejectedExecutionException reCause = new RejectedExecutionException();

                        String msg = "";
                        if (r instanceof PingbackTask) {
                            StringBuilder sb = new StringBuilder();
                            PingbackTask task = (PingbackTask) r;
                            List<Pingback> pingbacks = task.getPingbacks();
                            if (pingbacks != null) {
                                sb.append("Pingback lost ").append(pingbacks.size());
                            }
                            msg = sb.toString();
                            PingbackLogDispatcher.report(
                                    "PM_PingbackDropped",
                                    msg, reCause, true);
                        }
                        // In debug mode the rejection throws, so the code calling execute sees the
                        // failure. Otherwise the task is dropped after the report.
                        if (PingbackLogger.isDebugEnabled()) {
                            throw new RuntimeException(msg, reCause);
                        }
                    }
                });
    }

}
