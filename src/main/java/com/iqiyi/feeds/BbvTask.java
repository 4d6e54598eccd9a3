package com.iqiyi.feeds;

import android.view.View;

public class BbvTask extends JoinPointClosure {

    public BbvTask(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The three state slots are cast to handler, view and join point in that order. Other
        // types in these slots throw ClassCastException.
        FeedsClickHandler$13.onClickBody((FeedsClickHandler$13)this.state[0], (View)this.state[1], (JoinPoint)this.state[2]);
        return null;
    }
}
