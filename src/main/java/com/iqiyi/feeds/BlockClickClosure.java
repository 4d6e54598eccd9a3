/*
 * Unpacks the block click listener, clicked view and join point from the state array by position
 * and passes them to CardActionItemClickListener.handleClick, returning null.
 */
package com.iqiyi.feeds;

import android.view.View;

public class BlockClickClosure extends JoinPointClosure {
    public BlockClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CardActionItemClickListener.handleClick((CardActionItemClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
