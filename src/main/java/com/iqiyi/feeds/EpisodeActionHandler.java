package com.iqiyi.feeds;

import android.app.Activity;

public class EpisodeActionHandler extends JoinPointClosure {
    public EpisodeActionHandler(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // state must hold the activity, the clicked View and the JoinPoint, in that order; args is
        // ignored. The episode page (EpisodeActivity, not in this tree) finishes on its back button.
        Object[] state = this.state;
        ((Activity) state[0]).finish();
        return null;
    }
}
