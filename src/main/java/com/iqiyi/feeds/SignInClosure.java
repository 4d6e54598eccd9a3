/*
 * Closure that unpacks the holder and join point from its state, calls
 * ScoreSignInViewHolder.doSignIn and returns null.
 */
package com.iqiyi.feeds;

public class SignInClosure extends JoinPointClosure {

    public SignInClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object arg0 = this.state[0];
        Object arg1 = this.state[1];
        ScoreSignInViewHolder.doSignIn((ScoreSignInViewHolder) arg0, (JoinPoint) arg1);
        return null;
    }
}
