/*
 * Closure handed to ViewClickAspect that unpacks the view, clicked View and JoinPoint, in that
 * order, and calls SubscribeTextView.handleClick.
 */
package com.iqiyi.feeds;

import android.view.View;

public class SubscribeTextViewClickTask extends JoinPointClosure {
    public SubscribeTextViewClickTask(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SubscribeTextView.handleClick((SubscribeTextView) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
