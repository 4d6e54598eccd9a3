package com.iqiyi.feeds;

import android.view.View;

/**
 * The original body of ItemClickListener's woven onClick: state holds the listener, the view and the join point.
 */
public class ItemClickInvoker extends JoinPointClosure {
    public ItemClickInvoker(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ItemClickListener.onClickBody((ItemClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
