/*
 * Closure that unpacks the holder, the clicked view and the join point, in that order, from its
 * state. It passes them to ScoreSignInViewHolder.handleClick and returns null.
 */
package com.iqiyi.feeds;

import android.view.View;

public class SignInViewClickClosure extends JoinPointClosure {

    public SignInViewClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object arg0 = this.state[0];
        Object arg1 = this.state[1];
        Object arg2 = this.state[2];
        ScoreSignInViewHolder.handleClick((ScoreSignInViewHolder) arg0, (View) arg1, (JoinPoint) arg2);
        return null;
    }
}
