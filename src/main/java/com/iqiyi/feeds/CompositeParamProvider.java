/*
 * Joins two ViewTrackers into one. Reads merge both trackers' maps into a new HashMap, and on a
 * shared key the secondary's value wins because it is copied second. Map writes go to the primary
 * and then the secondary. A PingbackPageInfo page is written only through the primary, and
 * getSwitch always returns null.
 */
package com.iqiyi.feeds;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class CompositeParamProvider implements ViewTracker {
    ViewTracker primary;
    ViewTracker secondary;

    public CompositeParamProvider(ViewTracker primary, ViewTracker secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public Map<String, String> getBlock(View view) {
        Map<String, String> combinedMap = new HashMap<>();
        // HashMap.putAll throws NullPointerException on a null map, so the view must give a
        // non-null map from both trackers.
        combinedMap.putAll(primary.getBlock(view));
        combinedMap.putAll(secondary.getBlock(view));
        return combinedMap;
    }

    @Override
    public Map<String, String> getPage(View view) {
        Map<String, String> combinedMap = new HashMap<>();
        combinedMap.putAll(primary.getPage(view));
        combinedMap.putAll(secondary.getPage(view));
        return combinedMap;
    }

    @Override
    public Map<String, String> getSeat(View view) {
        Map<String, String> combinedMap = new HashMap<>();
        combinedMap.putAll(primary.getSeat(view));
        combinedMap.putAll(secondary.getSeat(view));
        return combinedMap;
    }

    @Override
    public ViewSwitch getSwitch(View view) {
        return null;
    }

    @Override
    public boolean setBlock(Map<String, String> block, View root, View... childs) {
        // The && short-circuits: if the primary returns false, the secondary is never called. A
        // true from the primary followed by false from the secondary leaves the primary's views
        // already tagged.
        return primary.setBlock(block, root, childs) &&
                secondary.setBlock(block, root, childs);
    }

    @Override
    public boolean setPage(PingbackPageInfo pageInfo, View root, View... childs) {
        if (pageInfo == null) {
            return false;
        }
        // A PingbackPageInfo reaches only the primary.
        return primary.setPage(pageInfo, root, childs);
    }

    @Override
    public boolean setPage(Map<String, String> page, View root, View... childs) {
        // Uses the same short-circuit as setBlock, so a false result does not say which tracker
        // wrote.
        return primary.setPage(page, root, childs) &&
                secondary.setPage(page, root, childs);
    }

    @Override
    public boolean setSeat(Map<String, String> seat, View root, View... childs) {
        return primary.setSeat(seat, root, childs) &&
                secondary.setSeat(seat, root, childs);
    }
}
