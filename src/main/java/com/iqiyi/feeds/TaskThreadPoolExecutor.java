/*
 * Thread pool that runs at most one task per dedup key at a time: a task whose key is already
 * running is parked by name in the shared pendingTasks map instead of being queued. When the
 * running task finishes, afterExecute hands its result to each parked task with the same key
 * through onFinished(result, false) and removes it, so parked tasks never run themselves.
 * runningKeys is filled in beforeExecute and emptied in afterExecute; pendingTasks is the lock for
 * both parking and draining.
 */
package com.iqiyi.feeds;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskThreadPoolExecutor extends ThreadPoolExecutor {
    /**
     * Keys of tasks currently running, used as a set where each key maps to itself.
     */
    private ConcurrentHashMap<Object, Object> runningKeys = new ConcurrentHashMap<>();
    private Map<String, AbstractTask> pendingTasks;

    public TaskThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory, RejectedExecutionHandler handler, Map<String, AbstractTask> pendingTasks) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
        this.pendingTasks = pendingTasks;
    }

    @Override
    protected void afterExecute(Runnable runnable, Throwable throwable) {
        if (runnable instanceof AbstractTask) {
            AbstractTask task = (AbstractTask) runnable;
            Object key = task.getDedupKey();
            if (key != null) {
                synchronized (this.pendingTasks) {
                    this.runningKeys.remove(key);
                    for (Iterator<Map.Entry<String, AbstractTask>> iterator = this.pendingTasks.entrySet().iterator(); iterator.hasNext(); ) {
                        Map.Entry<String, AbstractTask> entry = iterator.next();
                        AbstractTask nextTask = entry.getValue();
                        Object nextKey = nextTask.getDedupKey();
                        // Parked tasks stay when the finished task is a TaskFactory.NullTask with
                        // a null result; otherwise they get its result, even a null one.
                        if (key.equals(nextKey) && (task.getResult() != null || !(task instanceof TaskFactory.NullTask))) {
                            nextTask.onFinished(task.getResult(), false);
                            iterator.remove();
                        }
                    }
                }
            }
        }
        super.afterExecute(runnable, throwable);
    }

    @Override
    protected void beforeExecute(Thread thread, Runnable runnable) {
        if (runnable != null && runnable instanceof AbstractTask) {
            AbstractTask task = (AbstractTask) runnable;
            Object key = task.getDedupKey();
            if (key != null) {
                this.runningKeys.put(key, key);
                // Bounds the map: once it holds more keys than the maximum pool size, every key is
                // dropped, and tasks with those keys run normally until their keys are added
                // again.
                if (this.runningKeys.size() > getMaximumPoolSize()) {
                    this.runningKeys.clear();
                }
            }
        }
        super.beforeExecute(thread, runnable);
    }

    @Override
    public void execute(Runnable runnable) {
        if (runnable instanceof AbstractTask) {
            AbstractTask task = (AbstractTask) runnable;
            Object key = task.getDedupKey();
            if (key != null && this.runningKeys.containsKey(key)) {
                String taskName = task.getName();
                if (taskName != null) {
                    synchronized (this.pendingTasks) {
                        // Checked again under the lock afterExecute uses, so a task is not parked
                        // after its key's runner has already drained the map.
                        if (this.runningKeys.containsKey(key)) {
                            // A second task with the same name replaces the earlier parked one.
                            this.pendingTasks.put(taskName, task);
                            return;
                        }
                    }
                } else {
                    // A task with a running key but no name is dropped: it is neither run nor
                    // parked.
                    return;
                }
            }
        }
        super.execute(runnable);
    }
}
