/*
 * Closure that replays a captured follow call: run ignores its arguments and forwards the stored
 * state to DetailVideoInfoView.performFollow.
 */
package com.iqiyi.feeds;

import com.iqiyi.feeds.video.ui.view.DetailVideoInfoView;

public class DetailVideoInfoTask extends JoinPointClosure {
    public DetailVideoInfoTask(Object[] state) {
        super(state);
    }
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // state[0] must be the DetailVideoInfoView and state[1] the JoinPoint, or the casts throw.
        DetailVideoInfoView.performFollow((DetailVideoInfoView)state[0],(JoinPoint) state[1]);
        return null;
    }
}
