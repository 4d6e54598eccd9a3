/*
 * Keeps one process-wide SplitLoadManager in an AtomicReference. install2 builds a manager on
 * every call but stores it only while none is set, so the first install wins. getManager throws
 * until install2 has run.
 */
package com.iqiyi.feeds;

import android.content.Context;

import com.iqiyi.android.qigsaw.core.splitload.SplitLoadManagerImpl;

import java.util.concurrent.atomic.AtomicReference;

public class SplitLoadManagerHolder {

    private static final AtomicReference<SplitLoadManager> manager = new AtomicReference<>();

    public static void install2(Context context) {
        manager.compareAndSet(null, createManager(context));
    }

    public static boolean isInstalled() {
        return manager.get() != null;
    }

    public static SplitLoadManager getManager() {
        if (manager.get() == null) {
            throw new RuntimeException("Have you invoke SplitLoadManagerService#install(Context) method?");
        }
        return manager.get();
    }

    private static SplitLoadManager createManager(Context context) {
        return new SplitLoadManagerImpl(context);
    }
}
