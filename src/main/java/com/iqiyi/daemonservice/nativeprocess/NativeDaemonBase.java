package com.iqiyi.daemonservice.nativeprocess;

import android.content.Context;

/**
 * Base of the native keep-alive watchers, one per platform level.
 */
public abstract class NativeDaemonBase {
    protected final Context mContext;

    public NativeDaemonBase(Context context) {
        this.mContext = context;
    }
}
