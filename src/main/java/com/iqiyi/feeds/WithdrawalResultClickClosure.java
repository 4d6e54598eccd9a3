/*
 * Holds the activity, clicked view and join point for the click aspect; run unpacks them in that
 * order and calls WithdrawalResultActivity.handleClick.
 */
package com.iqiyi.feeds;

import android.view.View;

public class WithdrawalResultClickClosure extends JoinPointClosure {
    public WithdrawalResultClickClosure(Object[] objects) {
        super(objects);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        WithdrawalResultActivity.handleClick((WithdrawalResultActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }

}
