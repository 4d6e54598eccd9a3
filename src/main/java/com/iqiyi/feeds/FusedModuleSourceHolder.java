/*
 * Holds one process-wide FusedModuleSource. Only the first setSource call made while the slot is
 * empty takes effect.
 */
package com.iqiyi.feeds;

import java.util.concurrent.atomic.AtomicReference;

public final class FusedModuleSourceHolder {
    private static final AtomicReference<FusedModuleSource> sourceRef = new AtomicReference<>(null);

    static FusedModuleSource getSource() {
        return sourceRef.get();
    }

    public static void setSource(FusedModuleSource source) {
        // compareAndSet ignores every later call once a non-null source is stored.
        sourceRef.compareAndSet(null, source);
    }
}
