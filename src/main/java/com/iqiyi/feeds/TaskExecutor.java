/*
 * Abstract contract for posting runnables to a background thread or the main thread, and for
 * checking whether the caller is on the main thread.
 */
package com.iqiyi.feeds;

import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;

/**
 * Task executor. Restricted to the library group.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class TaskExecutor {
    public abstract void postToBackground(@NonNull Runnable runnable);

    public abstract void postToMainThread(@NonNull Runnable runnable);

    public abstract boolean isMainThread();
}
