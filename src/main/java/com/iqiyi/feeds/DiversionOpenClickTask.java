/*
 * Closure that unpacks the captured state as listener, view and join point, in the order
 * DiversionOpenClickListener.onClick stores them, and calls handleOpenClick; it returns null.
 */
package com.iqiyi.feeds;

import android.view.View;

public class DiversionOpenClickTask extends JoinPointClosure {




    public DiversionOpenClickTask(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;

        DiversionOpenClickListener.handleOpenClick((DiversionOpenClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }


}
