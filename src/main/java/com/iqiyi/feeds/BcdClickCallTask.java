package com.iqiyi.feeds;

import android.view.View;

/**
 * state layout: [0] the click listener, [1] the clicked View, [2] the join point.
 */
public class BcdClickCallTask extends JoinPointClosure {

    public BcdClickCallTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        View.OnClickListener listener = (View.OnClickListener) state[0];
        View view = (View) state[1];

        // The listener's own onClick is the click body.
        listener.onClick(view);
        return null;
    }

}
