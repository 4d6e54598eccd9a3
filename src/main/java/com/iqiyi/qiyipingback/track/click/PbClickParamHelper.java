/*
 * Wraps a ViewParamHelper built from a ParamTagConfig and forwards page, block and seat parameter
 * reads and writes on views to it. The setters return false without calling the delegate when
 * their input is null or empty; otherwise they return what the delegate returns. The getters pass
 * through unconditionally. getSwitch and the ViewSwitch overload of setSeat do nothing with the
 * delegate.
 */
package com.iqiyi.qiyipingback.track.click;

import android.support.annotation.Keep;
import android.view.View;

import com.iqiyi.feeds.PingbackPageInfo;
import com.iqiyi.feeds.ParamTagConfig;
import com.iqiyi.feeds.ViewParamHelper;
import com.iqiyi.feeds.ViewTracker;

import java.util.Map;

@Keep
public class PbClickParamHelper implements ViewTracker {

    ViewTracker mParamHelper;
    ParamTagConfig mViewParamConfig;

    public PbClickParamHelper(ParamTagConfig config) {

        // Rejects a null config here, so both fields start non-null and the forwarding methods can
        // call the delegate without checks.
        if (config == null) {
            throw new IllegalArgumentException("PbClick some param is null, paramConfig:" + config);
        }

        mParamHelper = new ViewParamHelper(config);
        mViewParamConfig = config;
    }

    @Override
    public boolean setSeat(Map<String, String> params, View view, View... parents) {
        if (params != null && params.size() > 0) {
            return mParamHelper.setSeat(params, view, parents);
        }
        return false;
    }

    /**
     * Always returns false and never touches the delegate or its arguments.
     */
    public boolean setSeat(Map<String, String> seat, ViewSwitch viewSwitch, View view) {
        return false;
    }

    @Override
    public boolean setPage(PingbackPageInfo page, View view, View... parents) {
        if (page != null) {
            return mParamHelper.setPage(page, view, parents);
        }
        return false;
    }

    @Override
    public boolean setPage(Map<String, String> page, View view, View... parents) {
        if (page != null && page.size() > 0) {
            return mParamHelper.setPage(page, view, parents);
        }
        return false;
    }

    @Override
    public ViewSwitch getSwitch(View view) {
        // Always returns null, so callers must handle a missing switch.
        return null;
    }

    @Override
    public boolean setBlock(Map<String, String> block, View view, View... parents) {
        if (block != null && block.size() > 0) {
            return mParamHelper.setBlock(block, view, parents);
        }
        return false;
    }

    @Override
    public Map<String, String> getPage(View view) {
        return mParamHelper.getPage(view);
    }

    @Override
    public Map<String, String> getBlock(View view) {
        return mParamHelper.getBlock(view);
    }

    @Override
    public Map<String, String> getSeat(View view) {
        return mParamHelper.getSeat(view);
    }

    public ParamTagConfig paramConfig() {
        return mViewParamConfig;
    }
}
