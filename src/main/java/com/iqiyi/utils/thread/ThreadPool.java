/*
 * Runs submitted Work items on a ThreadPoolExecutor whose PriorityBlockingQueue orders waiting
 * tasks by priority, then by submission sequence. Before computing, each task takes a permit from
 * the pool's level-one counter, which starts at two, so extra tasks block on that counter's
 * monitor until a permit is returned. When computing ends, the permit is released and the result
 * is stored under the task's lock, threads waiting on the task are woken, and then the listener is
 * handed the task.
 */
package com.iqiyi.utils.thread;

import com.iqiyi.feeds.TaskHandle;
import com.iqiyi.feeds.AsyncValueSource;
import com.iqiyi.feeds.NamedThreadFactory;

import java.util.concurrent.Executor;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class ThreadPool {
    public static final Token defaultToken = new NullToken();

    public interface Token {
    }

    public static interface Work<T> {
        T compute(Token token);
    }

    /**
     * One object serves three roles: the handle returned to the submitter, the Token passed to the
     * work, and the Runnable the executor runs.
     */
    class PoolTask<T> implements TaskHandle<T>, Token, Runnable {
        AsyncValueSource<T> callback;
        volatile boolean cancelled;
        boolean done;
        /**
         * Set only while acquire is trying to take a permit, so it names the counter this task may
         * be waiting on; it is null otherwise.
         */
        Permits heldPermits;
        /**
         * Level whose permit this task currently holds; 0 means none.
         */
        int permitLevel;
        T result;
        Work<T> work;

        public PoolTask(Work<T> work, AsyncValueSource<T> callback) {
            this.work = work;
            this.callback = callback;
        }

        /**
         * Releases the permit of the current level, then takes one for the new level. Levels other
         * than 1 and 2 map to no counter and succeed at once, so acquireLevel(0) only releases. On
         * false the task holds no permit.
         */
        public boolean acquireLevel(int level) {
            Permits heldPermits = permitsForLevel(this.permitLevel);
            if (heldPermits != null) {
                release(heldPermits);
            }
            // Cleared before acquiring so that a failed acquire leaves no level recorded and
            // nothing is released twice later.
            this.permitLevel = 0;
            Permits permits = permitsForLevel(level);
            if (permits == null) {
                return true;
            }
            if (!acquire(permits)) {
                return false;
            }
            this.permitLevel = level;
            return true;
        }

        // Waits for a free permit; gives up once the task is cancelled.
        boolean acquire(Permits permits) {
            // The count must be rechecked after every wake-up, because notifyAll wakes all waiters
            // and only some can take a permit. An interrupt is swallowed and the loop simply
            // retries.
            while (true) {
                synchronized (this) {
                    if (this.cancelled) {
                        this.heldPermits = null;
                        return false;
                    }
                    this.heldPermits = permits;
                }
                synchronized (permits) {
                    // The count is tested and decremented under the counter's own monitor, so two
                    // threads cannot both take the last permit.
                    if (permits.count <= 0) {
                        try {
                            permits.wait();
                        } catch (InterruptedException e) {
                        }
                        continue;
                    }
                    permits.count--;
                }
                synchronized (this) {
                    this.heldPermits = null;
                    return true;
                }
            }
        }

        Permits permitsForLevel(int level) {
            if (level == 1) {
                return ThreadPool.this.firstPermits;
            }
            if (level == 2) {
                return ThreadPool.this.secondPermits;
            }
            return null;
        }

        void release(Permits permits) {
            synchronized (permits) {
                permits.count++;
                // Wakes every thread blocked in acquire on this counter; each one rechecks the
                // count.
                permits.notifyAll();
            }
        }

        @Override
        public void run() {
            T value = null;
            // If no permit is obtained because the task was cancelled, compute is skipped and the
            // result stays null.
            if (acquireLevel(1)) {
                try {
                    value = this.work.compute(this);
                } catch (Throwable th) {
                    // a failing work item yields a null result
                }
            }
            // The permit is returned before the result is published, so a waiting task can start
            // while this one finishes. Setting done and notifying under the task lock lets threads
            // waiting on the task see the result together with done.
            synchronized (this) {
                acquireLevel(0);
                this.result = value;
                this.done = true;
                notifyAll();
            }
            AsyncValueSource<T> listener = this.callback;
            if (listener != null) {
                // Called outside the lock and after done is set, so the listener sees a finished
                // task.
                listener.produce(this);
            }
        }
    }

    public enum Priority {
        LOW(1),
        NORMAL(2),
        HIGH(3);
        
        int priorityInt;

        private Priority(int v) {
            this.priorityInt = v;
        }
    }

    static class Permits {
        public int count;

        public Permits(int count) {
            this.count = count;
        }
    }

    static class NullToken implements Token {
        NullToken() {
        }
    }

    /**
     * The executor's priority queue polls the smallest element first. For example, a HIGH task (3)
     * compared with a NORMAL one (2) gets -1, so it runs first.
     */
    class PriorityTask<T> extends PoolTask<T> implements Comparable {
        final int priority;
        final boolean reverseOrder;
        final long sequence;

        public PriorityTask(Work<T> work, AsyncValueSource<T> callback, int priority, boolean reverseOrder) {
            super(work, callback);
            this.priority = priority;
            this.reverseOrder = reverseOrder;
            this.sequence = ThreadPool.sequence.getAndIncrement();
        }

        public int comparePriority(PriorityTask<T> another) {
            return this.priority > another.priority ? -1 : this.priority < another.priority ? 1 : compareSequence(another);
        }

        int compareSequence(PriorityTask<T> another) {
            int result;
            if (this.sequence < another.sequence) {
                result = -1;
            } else if (this.sequence > another.sequence) {
                result = 1;
            } else {
                result = 0;
            }
            // With reverseOrder, a newer task sorts first. For two HIGH tasks with sequences 5 and
            // 6, the base result -1 for task 5 becomes 1, so task 6 is polled first.
            return this.reverseOrder ? -result : result;
        }

        @Override
        public int compareTo(Object o) {
            return comparePriority((PriorityTask) o);
        }
    }

    static final AtomicLong sequence = new AtomicLong(0);
    /**
     * Two permits, so at most two tasks of this pool hold level one at once.
     */
    Permits firstPermits = new Permits(2);
    final Executor executor;
    Permits secondPermits = new Permits(2);

    public ThreadPool() {
        this("ThreadPool", 4, 8);
    }

    public ThreadPool(String name, int core, int max) {
        // Bad sizes are clamped. For example, (name, 0, 0) becomes core 1 and max 1, and (name, 4,
        // 2) becomes max 4.
        if (core <= 0) {
            core = 1;
        }
        if (max <= core) {
            max = core;
        }
        this.executor = new ThreadPoolExecutor(core, max, 10, TimeUnit.SECONDS, new PriorityBlockingQueue(), new NamedThreadFactory(name, 10));
    }

    public <T> TaskHandle<T> submit(Work<T> work, AsyncValueSource<T> listener) {
        return submit(work, listener, Priority.NORMAL);
    }

    public <T> TaskHandle<T> submit(Work<T> work, AsyncValueSource<T> listener, Priority priority) {
        PoolTask task = createTask(work, listener, priority);
        this.executor.execute(task);
        return task;
    }

    <T> PoolTask<T> createTask(Work<T> work, AsyncValueSource<T> listener, Priority priority) {
        switch (priority) {
            case LOW:
                return new PriorityTask(work, listener, priority.priorityInt, false);
            case NORMAL:
                return new PriorityTask(work, listener, priority.priorityInt, false);
            case HIGH:
                // Only HIGH uses reverse sequence order, making equal-priority HIGH tasks
                // newest-first while LOW and NORMAL stay oldest-first.
                return new PriorityTask(work, listener, priority.priorityInt, true);
            default:
                return new PriorityTask(work, listener, priority.priorityInt, false);
        }
    }
}
