package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.ui.activity.EpisodeActivity;

public class EpisodeActionHandler extends JoinPointClosure {
    public EpisodeActionHandler(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // state must hold the activity, the clicked View and the JoinPoint, in that order; args is
        // ignored.
        Object[] state = this.state;
        EpisodeActivity.finishOnBack((EpisodeActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
