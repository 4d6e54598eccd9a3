package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.video.ui.controller.VideoPlayerBaseUiHelper$4;

public class VideoPlayerBaseUiTask extends JoinPointClosure {




    public VideoPlayerBaseUiTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;

        VideoPlayerBaseUiHelper$4.handleCloseClick((VideoPlayerBaseUiHelper$4) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }


}
