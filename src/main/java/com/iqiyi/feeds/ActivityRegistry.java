/*
 * Keeps one process-wide list of weak references to activities, so registering an activity never
 * keeps it alive.
 */
package com.iqiyi.feeds;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The feed activities created in this process, held weakly so a finished one can go.
 */
public class ActivityRegistry {
    private static final ActivityRegistry INSTANCE = new ActivityRegistry();
    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static ActivityRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Activity activity) {
        // Each register call first prunes cleared references, so dead entries do not pile up; the
        // method is synchronized so concurrent calls cannot corrupt the list during this pass.
        for (Iterator<WeakReference<Activity>> it = activities.iterator(); it.hasNext(); ) {
            if (it.next().get() == null) {
                it.remove();
            }
        }
        activities.add(new WeakReference<>(activity));
    }
}
