package com.iqiyi.feeds;

import com.iqiyi.feeds.ui.share.DetailShareDialogWrapper2;

// Closure that runs DetailShareDialogWrapper2.onClickAttention once the login advice lets it proceed
public class OnClickAttentionClosure extends JoinPointClosure {

    public OnClickAttentionClosure(Object[] state) {
        super(state);
    }

    /**
     * state[0] is the DetailShareDialogWrapper2 and state[1] the JoinPoint.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        DetailShareDialogWrapper2.onClickAttentionBody((DetailShareDialogWrapper2) state[0], (JoinPoint) state[1]);
        return null;
    }
}
