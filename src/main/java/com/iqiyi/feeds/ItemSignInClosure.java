/*
 * Closure that unpacks a two-element state array, day holder then join point, and passes both to
 * ScoreSignInDayHolder.doSignIn, returning null.
 */
package com.iqiyi.feeds;

public class ItemSignInClosure extends JoinPointClosure {

    public ItemSignInClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object arg0 = this.state[0];
        Object arg1 = this.state[1];
        ScoreSignInAdapter.ScoreSignInDayHolder.doSignIn((ScoreSignInAdapter.ScoreSignInDayHolder) arg0, (JoinPoint) arg1);
        return null;
    }
}
