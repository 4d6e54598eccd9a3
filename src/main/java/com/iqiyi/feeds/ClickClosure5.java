package com.iqiyi.feeds;

import android.view.View;

public class ClickClosure5 extends JoinPointClosure {
    public ClickClosure5(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Indexes follow the state array built in CommentInputHolder.onClick.
        CommentInputHolder.handleClick((CommentInputHolder) state[0], (View) state[1], (AspectJoinPoint) state[2]);
        return null;
    }
}
