package com.iqiyi.feeds;

import android.view.View;

import com.iqiyi.feeds.video.ui.view.DetailVideoShareClickListener;

// Closure that forwards its captured state to the target method
public class DetailVideoShareClickTask extends JoinPointClosure {

    public DetailVideoShareClickTask(Object[] state) {
        super(state);
    }

    /**
     * state must hold the DetailVideoShareClickListener, the View and the JoinPoint in that order.
     */
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        DetailVideoShareClickListener.performShareClick((DetailVideoShareClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }

}
