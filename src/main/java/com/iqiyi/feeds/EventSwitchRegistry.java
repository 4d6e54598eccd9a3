/*
 * Answers whether an event belongs to one of six named event groups. The groups' event sets are
 * read from pingback preferences the first time any lookup runs, then cached in a static map for
 * the life of the process.
 */
package com.iqiyi.feeds;

import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Set;

public class EventSwitchRegistry {

    private static final String[] GROUP_NAMES = new String[] {
            "startupexit_pbcldctr",
            "player_pbcldctr",
            "act_pbcldctr",
            "ins_pbcldctr",
            "qos_pbcldctr",
            "evt_pbcldctr"
    };

    /**
     * Holds only groups whose stored set was non-empty, so a group absent here makes isInGroup
     * return false.
     */
    private static final HashMap<String, EventGroup> groups =
            new HashMap<String, EventGroup>(GROUP_NAMES.length);

    private static boolean loaded = false;

    /**
     * Reads each group name's stored string set once. Preference changes after this call are not
     * picked up, because loaded stays true.
     */
    private static void loadGroups() {
        loaded = true;
        for (int i = 0; i < GROUP_NAMES.length; ++i) {
            String groupName = GROUP_NAMES[i];
            Set<String> eventSet = PingbackPreferences.getStringSet(PingbackContextHolder.getAppContext(), groupName);
            if (eventSet != null && !eventSet.isEmpty()) {
                EventGroup group = new EventGroup(groupName, eventSet);
                groups.put(groupName, group);
            }
        }
    }

    /**
     * A null group or event returns false without loading. Otherwise the first call triggers the
     * load.
     */
    public static boolean isInGroup(String groupName, String event) {
        if (groupName != null && event != null) {
            if (!loaded) {
                loadGroups();
            }
            EventGroup group = groups.get(groupName);
            if (group != null) {
                return group.contains(event);
            }
        }
        return false;
    }

    static class EventGroup {
        final String name;
        final Set<String> events;

        EventGroup(String name, @Nullable Set<String> events) {
            this.name = name;
            this.events = events;
        }

         boolean contains(String event) {
            return this.events != null && this.events.contains(event);
        }
    }

}
