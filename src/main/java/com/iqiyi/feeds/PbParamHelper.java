/*
 * A ViewTracker that stores and reads pingback params on views through a ViewParamHelper built
 * from the given ParamTagConfig. Reads pass straight through. Writes first reject a null or empty
 * map, or a null PingbackPageInfo, and return false without touching any view.
 */
package com.iqiyi.feeds;

import android.view.View;

import java.util.Map;

/**
 * 用于处理 piingback params
 */
public class PbParamHelper implements ViewTracker {
    ViewTracker helper;

    ParamTagConfig config;

    public PbParamHelper(ParamTagConfig paramConfig) {
        // A null config fails at construction, so helper and config are never null afterward.
        if (paramConfig == null) {
            throw new IllegalArgumentException("PbParamHelper some param is null, paramConfig:" + paramConfig);
        }
        helper = new ViewParamHelper(paramConfig);
        this.config = paramConfig;
    }

    @Override
    public Map<String, String> getBlock(View view) {
        return helper.getBlock(view);
    }

    @Override
    public Map<String, String> getPage(View view) {
        return helper.getPage(view);
    }

    @Override
    public Map<String, String> getSeat(View view) {
        return helper.getSeat(view);
    }

    @Override
    public ViewSwitch getSwitch(View view) {
        // Only getSwitch checks for a null view here. The other reads rely on ViewParamHelper
        // returning null for one.
        if (view == null) return null;
        return helper.getSwitch(view);
    }

    @Override
    public boolean setBlock(Map<String, String> block, View root, View... childs) {
        // The size check means an empty block never replaces a tag already set on the views.
        if (block == null || block.size() <= 0) return false;
        return helper.setBlock(block, root, childs);
    }

    @Override
    public boolean setPage(PingbackPageInfo pageInfo2, View root, View... childs) {
        if (pageInfo2 == null) return false;
        return helper.setPage(pageInfo2, root, childs);
    }

    @Override
    public boolean setPage(Map<String, String> page, View root, View... childs) {
        if (page == null || page.size() <= 0) return false;
        return helper.setPage(page, root, childs);
    }

    @Override
    public boolean setSeat(Map<String, String> seat, View root, View... childs) {
        if (seat == null || seat.size() <= 0) return false;
        return helper.setSeat(seat, root, childs);
    }
}
