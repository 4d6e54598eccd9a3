/*
 * Ignores the run arguments and passes the stored state (listener at index 0, View at 1, JoinPoint
 * at 2) to the listener's static click advice, returning null.
 */
package com.iqiyi.feeds;

import android.view.View;

public class ElementActionTaskNine extends JoinPointClosure
{
    public ElementActionTaskNine(Object[] state) {
        super(state);
    }
    
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BackPopCloseListener.onClickAdvice((BackPopCloseListener)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;
    }
}
