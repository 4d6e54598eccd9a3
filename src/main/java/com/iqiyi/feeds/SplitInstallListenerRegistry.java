package com.iqiyi.feeds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The install-state listeners of one manager; each update reaches every registered listener.
 */
class SplitInstallListenerRegistry {
    private final Context context;
    private final Set<SplitInstallStateListener> listeners = new LinkedHashSet<>();
    /** Where StateEmitter hands each status to the listeners: the main thread. */
    final Handler handler = new Handler(Looper.getMainLooper());

    SplitInstallListenerRegistry(Context context) {
        this.context = context;
    }

    synchronized void register(SplitInstallStateListener listener) {
        listeners.add(listener);
    }

    synchronized void unregister(SplitInstallStateListener listener) {
        listeners.remove(listener);
    }

    synchronized void notifyListeners(SplitInstallState state) {
        for (SplitInstallStateListener listener : listeners) {
            listener.onStateUpdate(state);
        }
    }
}
