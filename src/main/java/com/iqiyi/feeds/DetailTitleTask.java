package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.video.ui.view.DetailVideoDescribeClickListener;

public class DetailTitleTask extends JoinPointClosure {
    public DetailTitleTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // state[0] must be the DetailVideoDescribeClickListener listener, state[1] a View and state[2] a
        // JoinPoint.
        DetailVideoDescribeClickListener.onClickAdvice((DetailVideoDescribeClickListener)state[0],(View) state[1],(JoinPoint) state[2]);
        return null;
    }
}
