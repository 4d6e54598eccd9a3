/*
 * Closure the click aspect runs to call PictureClickListener.handleClick with the listener, view
 * and join point from its state.
 */
package com.iqiyi.feeds;

import android.view.View;

public class ViewClickTask extends JoinPointClosure {

    public ViewClickTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        PictureClickListener.handleClick((PictureClickListener) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
