package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.video.ui.view.DetailVideoTitleView$3;

public class DetailTitleTask extends JoinPointClosure {
    public DetailTitleTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // state[0] must be the DetailVideoTitleView$3 listener, state[1] a View and state[2] a
        // JoinPoint.
        DetailVideoTitleView$3.onClickAdvice((DetailVideoTitleView$3)state[0],(View) state[1],(JoinPoint) state[2]);
        return null;
    }
}
