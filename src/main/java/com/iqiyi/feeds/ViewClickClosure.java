/*
 * Carries a WovenClickListener, the clicked View and its JoinPoint; run casts the three stored
 * values back and passes them to WovenClickListener.handleClick, returning null.
 */
package com.iqiyi.feeds;

import android.view.View;

public class ViewClickClosure extends JoinPointClosure {

    public ViewClickClosure(Object[] objects) {
        super(objects);
    }

    @Override
    public Object run(Object[] stateAndArgs) {
        WovenClickListener outer = (WovenClickListener) state[0];
        View v = (View) state[1];
        JoinPoint supplier = (JoinPoint) state[2];
        WovenClickListener.handleClick(outer, v, supplier);
        return null;
    }
}
