package com.iqiyi.feeds;

import bolts.ExecutorException;
import bolts.UnobservedTaskException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * tasks for async env.
 * task executor
 */
public class DeferredTask<TResult> {

    /**
     * Executor for background work.
     */
    public static final ExecutorService backgroundExecutor = TaskExecutors2.background();

    /**
     * This field is volatile because tasks on any thread read it when they complete with an error.
     */
    private static volatile UnobservedErrorHandler unobservedErrorHandler;

    /**
     * Default {@code Executor} for continuations.
     */
    private static final Executor immediateExecutor = TaskExecutors2.immediate();

    /**
     * Executor for the UI thread.
     */
    public static final Executor uiExecutor = UiTaskExecutors.uiThread();

    /**
     * These are shared completed tasks that forResult returns instead of allocating. Any later
     * trySet call on them returns false.
     */
    private static DeferredTask<?> nullTask = new DeferredTask<>(null);
    /**
     * A Boolean object selects the TResult constructor over the boolean one, so these complete
     * with a result.
     */
    private static DeferredTask<Boolean> trueTask = new DeferredTask<>(Boolean.valueOf(true));
    private static DeferredTask<Boolean> falseTask = new DeferredTask<>(Boolean.valueOf(false));
    /**
     * The boolean literal selects the boolean constructor, so this task is cancelled rather than
     * holding true.
     */
    private static DeferredTask<?> cancelledTask = new DeferredTask<>(true);

    public static UnobservedErrorHandler getUnobservedErrorHandler() {
        return unobservedErrorHandler;
    }

    public static void setUnobservedErrorHandler(UnobservedErrorHandler eh) {
        unobservedErrorHandler = eh;
    }

    /**
     * Creates a task that is already completed with the specified error.
     */
    public static <TResult> DeferredTask<TResult> forError(Exception error) {
        TaskCompletionSource<TResult> tcs = new TaskCompletionSource<>();
        tcs.setError(error);
        return tcs.getTask();
    }

    /**
     * Creates a task that is already completed with the specified result.
     */
    public static <TResult> DeferredTask<TResult> forResult(TResult result) {
        // null and Boolean results reuse the shared tasks, so two calls with the same such value
        // return the same task.
        if (result == null) {
            return (DeferredTask<TResult>) nullTask;
        }
        if (result instanceof Boolean) {
            return ((Boolean) result).booleanValue() ? (DeferredTask<TResult>) trueTask
                    : (DeferredTask<TResult>) falseTask;
        }

        TaskCompletionSource<TResult> tcs = new TaskCompletionSource<>();
        tcs.setResult(result);
        return tcs.getTask();
    }

    /**
     * Invokes the callable using the given executor, returning a task for its result.
     * If the callable raises an exception, the resulting task will complete with the exception.
     * If the callable throws a {@link java.util.concurrent.CancellationException} the
     * resulting task will be marked as cancelled.
     */
    public static <TResult> DeferredTask<TResult> callAsync(Callable<TResult> callable, Executor executor) {
        return callAsync(callable, executor, null);
    }

    /**
     * The token is checked only right before the callable runs. A CancellationException cancels
     * the task, and any other exception becomes its error. If the executor rejects the work, the
     * error is wrapped in ExecutorException.
     */
    public static <TResult> DeferredTask<TResult> callAsync(
            final Callable<TResult> callable, Executor executor,
            final CancellationToken ct) {
        final TaskCompletionSource<TResult> tcs = new TaskCompletionSource<>();

        try {
            executor.execute(new Runnable() {

                @Override
                public void run() {
                    if (ct != null && ct.isCancellationRequested()) {
                        tcs.setCancelled();
                        return;
                    }
                    try {
                        tcs.setResult(callable.call());
                    } catch (CancellationException e) {
                        tcs.setCancelled();
                    } catch (Exception e) {
                        tcs.setError(e);
                    }
                }
            });
        } catch (Exception e) {
            tcs.setError(new ExecutorException(e));
        }

        return tcs.getTask();
    }

    /**
     * Runs either a success, a cancelled or a error continuation based on the
     * result of the given task. This operation is not cancellable, however the
     * continuations that it runs can be cancellable themselves.
     */
    private static <TContinuationResult, TResult> void runContinuation(
            final TaskCompletionSource<TContinuationResult> tcs,
            final Continuation<TResult, TContinuationResult> continuation,
            final DeferredTask<TResult> task, Executor executor,
            final CancellationToken ct) {
        // A continuation that throws CancellationException cancels the new task instead of failing
        // it.
        try {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (ct != null && ct.isCancellationRequested()) {
                        tcs.setCancelled();
                        return;
                    }

                    try {
                        TContinuationResult result = continuation.then(task);
                        tcs.setResult(result);
                    } catch (CancellationException e) {
                        tcs.setCancelled();
                    } catch (Exception e) {
                        tcs.setError(e);
                    }
                }
            });
        } catch (Exception e) {
            tcs.setError(new ExecutorException(e));
        }
    }

    /**
     * Runs either a success, a cancelled or a error asyncContinuation based on the
     * result of the given task. This operation is not cancellable, however the
     * continuations that it runs can be cancellable themselves.
     */
    private static <TContinuationResult, TResult> void runAsyncContinuation(
            final TaskCompletionSource<TContinuationResult> tcs,
            final Continuation<TResult, DeferredTask<TContinuationResult>> continuation,
            final DeferredTask<TResult> task, Executor executor,
            final CancellationToken ct) {
        try {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (ct != null && ct.isCancellationRequested()) {
                        tcs.setCancelled();
                        return;
                    }

                    try {
                        DeferredTask<TContinuationResult> result = continuation
                                .then(task);
                        if (result == null) {
                            tcs.setResult((TContinuationResult) null);
                        } else {
                            result.continueWith(new Continuation<TContinuationResult, Void>() {
                                @Override
                                public Void then(DeferredTask<TContinuationResult> task) {
                                    if (ct != null && ct.isCancellationRequested()) {
                                        tcs.setCancelled();
                                        return null;
                                    }

                                    if (task.isCancelled()) {
                                        tcs.setCancelled();
                                    } else if (task.isFaulted()) {
                                        tcs.setError(task.getError());
                                    } else {
                                        tcs.setResult(task.getResult());
                                    }

                                    return null;
                                }
                            });
                        }
                    } catch (CancellationException e) {
                        tcs.setCancelled();
                    } catch (Exception e) {
                        tcs.setError(e);
                    }
                }
            });
        } catch (Exception e) {
            tcs.setError(new ExecutorException(e));
        }
    }

    /**
     * This lock guards every state field below and is the monitor that waiting threads are
     * notified on.
     */
    private final Object lock = new Object();

    /**
     * Whether this task has completed.
     */
    private boolean completed;
    /**
     * Whether this task has been cancelled.
     */
    private boolean cancelled;
    /**
     * The result of a successful task.
     */
    private TResult result;
    /**
     * An error object (if the task fails).
     */
    private Exception error;
    /**
     * Whether the error has been observed.
     */
    private boolean errorObserved;
    /**
     * This is set only when an error is still unobserved after continuations ran and a handler
     * exists.
     */
    private UnobservedErrorNotifier unobservedNotifier;
    /**
     * The list becomes null after completion. Additions happen only under the lock while completed
     * is false, so they never reach a null list.
     */
    private List<Continuation<TResult, Void>> continuations = new ArrayList<>();

    /**
     * Constructs a {@code Task} that is not yet completed.
     */
    @SuppressWarnings("unused")
    DeferredTask() {
    }

    /**
     * Constructs a {@code Task} that is already completed with the given value.
     */
    private DeferredTask(TResult result) {
        trySetResult(result);
    }

    /**
     * @param cancelled whether the task has been cancelled.
     */
    private DeferredTask(boolean cancelled) {
        if (cancelled) {
            trySetCancelled();
        } else {
            trySetResult(null);
        }
    }

    /**
     * This is called with the lock held. Monitors are reentrant, so continuations on the immediate
     * executor can read this task's state. An exception thrown by one continuation stops the
     * remaining ones.
     */
    private void notifyContinuations() {
        synchronized (lock) {
            for (Continuation<TResult, Void> continuation : continuations) {
                try {
                    continuation.then(this);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }

            continuations = null;
        }
    }

    //==============================================================================================
    // Task-based continuation
    //==============================================================================================

    /**
     * Adds a synchronous continuation to this task, returning a new task that
     * completes after the continuation has finished running.
     *
     * @return A {@code Task} that resolves to the TResult of the given
     *         continuation. If the given continuation fails, the returned task
     *         will also fail with the error. If the given continuation is
     *         cancelled, the returned task will also be cancelled.
     */
    public <TContinuationResult> DeferredTask<TContinuationResult> continueWith(
            Continuation<TResult, TContinuationResult> continuation) {
        return continueWith(continuation, immediateExecutor, null);
    }

    /**
     * Adds a synchronous continuation to this task, returning a new task that
     * completes after the continuation has finished running.
     *
     * @return A {@code Task} that resolves to the TResult of the given
     * continuation. If the given continuation fails, the returned task
     * will also fail with the error. If the given continuation is
     * cancelled, the returned task will also be cancelled.
     */
    public <TContinuationResult> DeferredTask<TContinuationResult> continueWith(
            final Continuation<TResult, TContinuationResult> continuation,
            final Executor executor, final CancellationToken ct) {
        final TaskCompletionSource<TContinuationResult> tcs = new TaskCompletionSource<>();

        boolean completed;
        // Checking and queuing under one lock means a continuation is either queued before
        // completion or run directly below, never lost.
        synchronized (lock) {
            completed = isCompleted();
            if (!completed) {
                continuations.add(new Continuation<TResult, Void>() {
                    @Override
                    public Void then(DeferredTask<TResult> task) {
                        runContinuation(tcs, continuation, task, executor, ct);
                        return null;
                    }
                });
            }
        }
        // An already completed task runs the continuation outside the lock.
        if (completed) {
            runContinuation(tcs, continuation, this, executor, ct);
        }
        return tcs.getTask();
    }

    /**
     * Adds an asynchronous continuation to this task, returning a new task that
     * completes after the task returned by the continuation has completed.
     *
     * @return A {@code Task} that resolves to the TResult of the {@code Task}
     * returned by the given continuation. If the given
     * continuation fails, the returned task will also fail with the
     * error. If the given continuation is cancelled, the returned task
     * will also be cancelled.
     */
    public <TContinuationResult> DeferredTask<TContinuationResult> continueWithTask(
            Continuation<TResult, DeferredTask<TContinuationResult>> continuation) {
        return continueWithTask(continuation, immediateExecutor, null);
    }

    /**
     * Adds an asynchronous continuation to this task, returning a new task that
     * completes after the task returned by the continuation has completed.
     *
     * @return A {@code Task} that resolves to the TResult of the {@code Task}
     * returned by the given continuation. If the given
     * continuation fails, the returned task will also fail with the
     * error. If the given continuation is cancelled, the returned task
     * will also be cancelled.
     */
    public <TContinuationResult> DeferredTask<TContinuationResult> continueWithTask(
            final Continuation<TResult, DeferredTask<TContinuationResult>> continuation,
            final Executor executor, final CancellationToken ct) {
        final TaskCompletionSource<TContinuationResult> tcs = new TaskCompletionSource<>();

        boolean completed;
        synchronized (lock) {
            completed = isCompleted();
            if (!completed) {
                continuations.add(new Continuation<TResult, Void>() {
                    @Override
                    public Void then(DeferredTask<TResult> task) {
                        runAsyncContinuation(tcs, continuation, task, executor, ct);
                        return null;
                    }
                });
            }
        }
        if (completed) {
            runAsyncContinuation(tcs, continuation, this, executor, ct);
        }
        return tcs.getTask();
    }

    //==============================================================================================
    // TaskCompletionSource - APIs for changing the state of a Task.
    //==============================================================================================

    /**
     * Marks a Task as the given state.
     *
     * @return Whether the Task has transitioned to the given state. If this Task has
     * previously been marked as completed, false will be returned.
     */
    boolean trySetError(Exception error) {
        // Returns false if already completed, so the first outcome set always wins.
        synchronized (lock) {
            if (completed) {
                return false;
            }
            completed = true;
            this.error = error;
            this.errorObserved = false;
            lock.notifyAll();
            notifyContinuations();
            // Continuations run first, so one that reads the error marks it observed and no
            // notifier is created.
            if (!errorObserved && getUnobservedErrorHandler() != null) {
                unobservedNotifier = new UnobservedErrorNotifier(this);
            }
            return true;
        }
    }

    boolean trySetResult(TResult result) {
        synchronized (lock) {
            if (completed) {
                return false;
            }
            completed = true;
            this.result = result;
            lock.notifyAll();
            notifyContinuations();
            return true;
        }
    }

    //==============================================================================================
    // Accessors for Task properties.
    //==============================================================================================

    /**
     * Indicates whether the task has completed.
     */
    public boolean isCompleted() {
        synchronized (lock) {
            return completed;
        }
    }

    /**
     * Indicates whether this task was cancelled.
     */
    public boolean isCancelled() {
        synchronized (lock) {
            return cancelled;
        }
    }

    /**
     * Indicates whether this task has failed.
     */
    public boolean isFaulted() {
        // This goes through getError, so checking isFaulted also marks the error as observed.
        synchronized (lock) {
            return getError() != null;
        }
    }

    /**
     * Gets the result of a successful task.
     */
    public TResult getResult() {
        synchronized (lock) {
            return result;
        }
    }

    /**
     * Gets the error for a failed task.
     * Marks the task's error as 'observed' if it is present.
     */
    public Exception getError() {
        // Reading the error marks it observed and detaches the notifier, so no unobserved report
        // is made for it.
        synchronized (lock) {
            if (error != null) {
                errorObserved = true;
                if (unobservedNotifier != null) {
                    unobservedNotifier.setObserved();
                    unobservedNotifier = null;
                }
            }
            return error;
        }
    }


    /**
     * Marks this task as cancelled.
     * @return Whether the cancelled status was recorded.
     */
    boolean trySetCancelled() {
        synchronized (lock) {
            if (completed) {
                return false;
            }
            // A cancelled task has no result and no error, so isFaulted returns false for it.
            completed = true;
            cancelled = true;
            lock.notifyAll();
            notifyContinuations();
            return true;
        }
    }

    public interface UnobservedErrorHandler {
        void onUnobservedError(DeferredTask<?> task, UnobservedTaskException e);
    }
}
