package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.video.ui.view.DetailVideoEpisodeClickListener;

public class DetailVideoTitleTask extends JoinPointClosure {
    public DetailVideoTitleTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // state[0] must be the DetailVideoEpisodeClickListener listener, state[1] a View and state[2] a
        // JoinPoint.
        DetailVideoEpisodeClickListener.onClickAdvice((DetailVideoEpisodeClickListener)state[0],(View) state[1],(JoinPoint) state[2]);
        return null;
    }
}
