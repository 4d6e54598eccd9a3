/*
 * Closure that unpacks the captured state as listener, view and join point, in the order
 * DiversionHideClickListener.onClick stores them, and calls handleHideClick; it returns null.
 */
package com.iqiyi.feeds;

import android.view.View;

public class DiversionHideClickTask extends JoinPointClosure {




    public DiversionHideClickTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;

        DiversionHideClickListener.handleHideClick((DiversionHideClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }


}
