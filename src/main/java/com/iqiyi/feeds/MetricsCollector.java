package com.iqiyi.feeds;

import android.support.v4.util.ArraySet;
import android.support.v4.util.Pair;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Helper class for keeping running averages of named metrics.
 */
public class MetricsCollector {

    /**
     * Whether the collector is enabled. If false, does nothing, and no listeners are called.
     */
    private boolean enabled = false;

    /**
     * Listeners for when the root metric changes.
     */
    private final Set<RootListener> listeners = new ArraySet<>();

    /**
     * The current averages for all counters.
     */
    private Map<String, RunningAverage> counters = new HashMap<>();

    /**
     * While disabled (the default) samples are dropped, not buffered. metric must be non-null. A
     * counter is created on a name's first sample.
     */
    public void record(String metric, float value) {
        if (!enabled) return;

        RunningAverage avg = counters.get(metric);
        if (avg == null) {
            avg = new RunningAverage();
            counters.put(metric, avg);
        }

        avg.addSample(value);
        // Only "root" notifies listeners, and they get the raw sample, not the running average.
        if (metric.equals("root")) {
            for (RootListener listener : listeners) {
                listener.onRootValueChanged(value);
            }
        }
    }

    void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public interface RootListener {
        void onRootValueChanged(float value);
    }

    /**
     * Sorts by score, highest first; a null score fails when unboxed.
     */
    private final Comparator<Pair<String, Float>> scoreComparator = new Comparator<Pair<String, Float>>() {
        @Override
        public int compare(Pair<String, Float> lhs, Pair<String, Float> rhs) {
            float rank = lhs.second;
            float rank2 = rhs.second;
            if (rank2 > rank) {
                return 1;
            }
            if (rank > rank2) {
                return -1;
            }
            return 0;
        }
    };
}
