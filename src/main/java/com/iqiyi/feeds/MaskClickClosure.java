package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.ui.view.FilterPopWindowHelper$MaskViewHolder$1;

public class MaskClickClosure extends JoinPointClosure{

    public MaskClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Expects state to hold the listener, the clicked view and the join point, in that order.
        FilterPopWindowHelper$MaskViewHolder$1.handleClick((FilterPopWindowHelper$MaskViewHolder$1) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
