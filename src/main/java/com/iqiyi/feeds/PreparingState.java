/*
 * Waits for preparation. A start request only sets the started flag, and prepareAsync forwards to
 * InitedState at most once per instance. A surface arriving later therefore triggers preparation
 * only if it has not already run.
 */
package com.iqiyi.feeds;

import android.view.Surface;

public class PreparingState extends InitedState {


    boolean needsPrepare;

    public PreparingState(PlayerContext context, boolean prepare) {
        super(context);
        this.needsPrepare = prepare;
    }


    @Override
    public void onSurfaceAvailable(Surface surface, int width, int height) {
        log("onSurfaceAvailable:" + surface);
        this.context.setSurface(surface, width, height);
        // The backend receives the surface before prepareAsync runs.
        this.context.player.setSurface(surface);
        prepareAsync();
    }

    @Override
    public void prepareAsync() {
        log("prepareAsync == " + needsPrepare);
        if (needsPrepare) {
            super.prepareAsync();
            needsPrepare = false;
        }
    }

    @Override
    public void start() {
        log("start");
        this.context.started = true;
    }

    @Override
    public void onStateEnter() {
        log("onStateEnter");
        this.context.pendingStart = false;

    }
}
