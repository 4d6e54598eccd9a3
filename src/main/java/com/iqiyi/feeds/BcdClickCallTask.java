package com.iqiyi.feeds;

import android.view.View;

/**
 * state layout: [0] the ClickListenerHost$13 listener, [1] the clicked View, [2] the dql join
 * point.
 */
public class BcdClickCallTask extends JoinPointClosure {

    public BcdClickCallTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ClickListenerHost$13 listener = (ClickListenerHost$13) state[0];
        View view = (View) state[1];
        dql joinPoint = (dql) state[2];

        ClickListenerHost$13.handleClick(listener, view, joinPoint);
        return null;
    }

}
