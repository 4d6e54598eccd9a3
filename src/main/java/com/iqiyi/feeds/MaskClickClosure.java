package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.ui.view.MaskItemClickListener;

public class MaskClickClosure extends JoinPointClosure{

    public MaskClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Expects state to hold the listener, the clicked view and the join point, in that order.
        MaskItemClickListener.handleClick((MaskItemClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
