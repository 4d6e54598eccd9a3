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
        // The listener's own onClick is the click body.
        ((View.OnClickListener) this.state[0]).onClick((View) this.state[1]);
        return null;
    }
}
