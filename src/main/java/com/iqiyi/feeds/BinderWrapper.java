package com.iqiyi.feeds;

import android.os.IBinder;

/**
 * Turns a bound service's binder into the typed interface its callers use.
 */
public interface BinderWrapper {
    Object wrapBinder(IBinder binder);
}
