/*
 * Runs the real click for the click aspect: it unpacks the listener, view and join point from
 * state slots 0 to 2 and passes them to CloseClickListener.onClickInternal.
 */
package com.iqiyi.feeds;

import android.view.View;

public class OnClickClosure extends JoinPointClosure {

    public OnClickClosure(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        Object obj = this.state[0];
        CloseClickListener.onClickInternal((CloseClickListener) obj, (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
