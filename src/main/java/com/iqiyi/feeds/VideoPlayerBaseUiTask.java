/*
 * Closure that casts its captured state to a FooterMessageCloseClickListener, a View and a
 * JoinPoint and calls FooterMessageCloseClickListener.handleCloseClick with them, returning null.
 */
package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.video.ui.controller.FooterMessageCloseClickListener;

public class VideoPlayerBaseUiTask extends JoinPointClosure {




    public VideoPlayerBaseUiTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;

        FooterMessageCloseClickListener.handleCloseClick((FooterMessageCloseClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }


}
