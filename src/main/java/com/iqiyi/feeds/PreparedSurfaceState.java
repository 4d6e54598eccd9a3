/*
 * A prepared state without a surface: start only records the request until a surface arrives, and
 * a surface arrival carries out a pending start through PreparedState.start.
 */
package com.iqiyi.feeds;

import android.view.Surface;

public class PreparedSurfaceState extends PreparedState {

    public PreparedSurfaceState(PlayerContext context) {
        super(context);
    }

    @Override
    public void onSurfaceAvailable(Surface surface, int width, int height) {
        log("onSurfaceAvailable:" + surface);
        context.setSurface(surface, width, height);
        context.player.setSurface(surface);

        if (context.started) {
            start();
        }
    }

    @Override
    public void start() {
        log("start");
        context.started = true;
        // Without a surface, started stays true so that a later onSurfaceAvailable starts
        // playback.
        if (context.surface != null
        ) {
            super.start();
        }
    }


}
