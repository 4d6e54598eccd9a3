/*
 * Splits one ViewTracker between two delegates: page params are set and read on pageTracker, and
 * block, seat and switch calls go to clickTracker. Each call forwards its arguments and returns
 * the delegate's result unchanged, so where a value is stored for a view depends on which tracker
 * handles that kind.
 */
package com.iqiyi.feeds;

import android.view.View;

import java.util.Map;

/**
 * One tracker over the page tracker and the click tracker: page params go to the first, block and
 * seat params to the second.
 */
public class CompositeViewTracker implements ViewTracker {
    private final ViewTracker pageTracker;
    private final ViewTracker clickTracker;

    /**
     * Neither tracker is checked for null, so a null delegate fails on the first call routed to
     * it.
     */
    public CompositeViewTracker(ViewTracker pageTracker, ViewTracker clickTracker) {
        this.pageTracker = pageTracker;
        this.clickTracker = clickTracker;
    }

    @Override
    public boolean setPage(Map<String, String> map, View target, View... exclusiveChildren) {
        return pageTracker.setPage(map, target, exclusiveChildren);
    }

    @Override
    public boolean setPage(PingbackPageInfo pageInfo, View target, View... exclusiveChildren) {
        return pageTracker.setPage(pageInfo, target, exclusiveChildren);
    }

    @Override
    public boolean setBlock(Map<String, String> map, View target, View... exclusiveChildren) {
        return clickTracker.setBlock(map, target, exclusiveChildren);
    }

    @Override
    public boolean setSeat(Map<String, String> map, View target, View... exclusiveChildren) {
        return clickTracker.setSeat(map, target, exclusiveChildren);
    }

    @Override
    public Map<String, String> getPage(View target) {
        return pageTracker.getPage(target);
    }

    @Override
    public Map<String, String> getBlock(View target) {
        return clickTracker.getBlock(target);
    }

    @Override
    public Map<String, String> getSeat(View target) {
        return clickTracker.getSeat(target);
    }

    /**
     * The switch is read from the click tracker, not from the page tracker.
     */
    @Override
    public ViewSwitch getSwitch(View target) {
        return clickTracker.getSwitch(target);
    }
}
