package com.iqiyi.feeds;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * A ViewTracker over several trackers: a mark goes to each of them, and a read merges what they
 * hold, later trackers winning for the same key.
 */
public class CompositeViewTracker implements ViewTracker {
    private final ViewTracker[] trackers;

    public CompositeViewTracker(ViewTracker... trackers) {
        this.trackers = trackers;
    }

    @Override
    public boolean setPage(Map<String, String> map, View target, View... exclusiveChildren) {
        boolean set = false;
        for (ViewTracker tracker : trackers) {
            set |= tracker.setPage(map, target, exclusiveChildren);
        }
        return set;
    }

    @Override
    public boolean setPage(PageInfo2 pageInfo, View target, View... exclusiveChildren) {
        boolean set = false;
        for (ViewTracker tracker : trackers) {
            set |= tracker.setPage(pageInfo, target, exclusiveChildren);
        }
        return set;
    }

    @Override
    public boolean setBlock(Map<String, String> map, View target, View... exclusiveChildren) {
        boolean set = false;
        for (ViewTracker tracker : trackers) {
            set |= tracker.setBlock(map, target, exclusiveChildren);
        }
        return set;
    }

    @Override
    public boolean setSeat(Map<String, String> map, View target, View... exclusiveChildren) {
        boolean set = false;
        for (ViewTracker tracker : trackers) {
            set |= tracker.setSeat(map, target, exclusiveChildren);
        }
        return set;
    }

    @Override
    public Map<String, String> getPage(View target) {
        Map<String, String> map = new HashMap<>();
        for (ViewTracker tracker : trackers) {
            putAll(map, tracker.getPage(target));
        }
        return map;
    }

    @Override
    public Map<String, String> getBlock(View target) {
        Map<String, String> map = new HashMap<>();
        for (ViewTracker tracker : trackers) {
            putAll(map, tracker.getBlock(target));
        }
        return map;
    }

    @Override
    public Map<String, String> getSeat(View target) {
        Map<String, String> map = new HashMap<>();
        for (ViewTracker tracker : trackers) {
            putAll(map, tracker.getSeat(target));
        }
        return map;
    }

    /**
     * The switch of the last tracker that has one for the view.
     */
    @Override
    public ViewSwitch getSwitch(View target) {
        ViewSwitch found = null;
        for (ViewTracker tracker : trackers) {
            ViewSwitch viewSwitch = tracker.getSwitch(target);
            if (viewSwitch != null) {
                found = viewSwitch;
            }
        }
        return found;
    }

    private static void putAll(Map<String, String> into, Map<String, String> from) {
        if (from != null) {
            into.putAll(from);
        }
    }
}
