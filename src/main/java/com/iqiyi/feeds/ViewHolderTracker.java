package com.iqiyi.feeds;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The block holders currently tracked for reporting; a recycled holder is removed.
 */
public class ViewHolderTracker {
    static final Set<Object> holders = Collections.newSetFromMap(new WeakHashMap<Object, Boolean>());

    public static void remove(Object holder) {
        holders.remove(holder);
    }
}
