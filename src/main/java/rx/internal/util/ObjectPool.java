/*
 * Abstract pool of reusable objects backed by a lock-free queue. borrowObject takes a pooled
 * object or creates one when empty, and returnObject puts one back. A task repeated every
 * keepAliveSeconds refills the pool when it drops below minSize. start and shutdown manage that
 * task through an atomic reference, so at most one task stays scheduled.
 */
package rx.internal.util;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import rx.internal.schedulers.GenericScheduledExecutorService;
import rx.internal.schedulers.SchedulerLifecycle;
import rx.internal.util.unsafe.MpmcArrayQueue;
import rx.internal.util.unsafe.UnsafeAccess;

public abstract class ObjectPool<T>
implements SchedulerLifecycle {
    final int minSize;
    final int maxSize;
    private final long keepAliveSeconds;
    Queue<T> pool;
    private final AtomicReference<Future<?>> scheduledTask = new AtomicReference();

    public ObjectPool() {
        // Defaults: minimum 0, maximum 0, refill check every 67 seconds.
        this(0, 0, 67);
    }

    private ObjectPool(int min, int max, long keepAliveSeconds) {
        this.minSize = min;
        this.maxSize = max;
        this.keepAliveSeconds = keepAliveSeconds;
        // Fields are set before fillPool and start, since both read minSize, maxSize and
        // keepAliveSeconds.
        this.fillPool(min);
        this.start();
    }

    private void fillPool(int min) {
        // With Unsafe available, a bounded MpmcArrayQueue of capacity at least 1024 is used
        // (maxSize 0 still gives 1024); otherwise an unbounded ConcurrentLinkedQueue.
        this.pool = UnsafeAccess.isUnsafeAvailable() ? new MpmcArrayQueue(Math.max(this.maxSize, 1024)) : new ConcurrentLinkedQueue();
        int i = 0;
        while (i < min) {
            this.pool.add(this.createObject());
            ++i;
        }
    }

    protected abstract T createObject();

    public T borrowObject() {
        T pooled = this.pool.poll();
        // An empty pool never blocks; a fresh object is created instead.
        return pooled == null ? this.createObject() : pooled;
    }

    public void returnObject(T object) {
        if (object == null) return;
        // The result of offer is ignored, so when a bounded queue is full the object is dropped.
        this.pool.offer(object);
    }

    @Override
    public void shutdown() {
        // getAndSet makes shutdown idempotent: only the caller that takes the live task cancels
        // it, without interrupting a running refill.
        Future old = (Future)this.scheduledTask.getAndSet(null);
        if (old == null) return;
        old.cancel(false);
    }

    @Override
    public void start() {
        // Loops only while no task is set; if another thread installed one first, the loop ends at
        // once.
        while (this.scheduledTask.get() == null) {
            Future next;
            ScheduledExecutorService executor = GenericScheduledExecutorService.getInstance();
            try {
                // periodically tops the pool back up when it has fallen below its minimum size
                next = executor.scheduleAtFixedRate(new Runnable(){

                    @Override
                    public void run() {
                        int size = pool.size();
                        // Example: minSize 2, maxSize 5, size 1 gives sizeToBeAdded 4 and the pool
                        // is topped up to 5. With the default 0/0, the condition is never true.
                        if (ObjectPool.this.minSize > size) {
                            int sizeToBeAdded = ObjectPool.this.maxSize - size;
                            for (int i = 0; i < sizeToBeAdded; i++) {
                                pool.add(ObjectPool.this.createObject());
                            }
                        }
                    }
                }, this.keepAliveSeconds, this.keepAliveSeconds, TimeUnit.SECONDS);
            }
            catch (RejectedExecutionException ex) {
                // A rejected schedule is reported through the plugin hook, and the pool then runs
                // without refilling.
                RxJavaPluginUtils.handleException(ex);
                return;
            }
            // Only one scheduled task may win; a thread that loses the race cancels its own task
            // and rechecks.
            if (this.scheduledTask.compareAndSet(null, next)) return;
            next.cancel(false);
        }
    }

}
