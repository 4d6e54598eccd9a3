package com.iqiyi.feeds;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * The groups that have a job running; no second job of such a group is handed out.
 */
public class GroupRegistry {
    private final Set<String> groups = new HashSet<>();

    public synchronized void add(String group) {
        groups.add(group);
    }

    public synchronized void remove(String group) {
        groups.remove(group);
    }

    /** A snapshot, safe to read while groups change. */
    public synchronized Collection<String> getGroups() {
        return new ArrayList<>(groups);
    }
}
