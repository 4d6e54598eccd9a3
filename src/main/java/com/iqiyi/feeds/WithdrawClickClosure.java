/*
 * Holds the activity, clicked view and join point that WithdrawActivity.onClick packs in that
 * order; run casts them back by index and calls WithdrawActivity.handleClick, always returning
 * null.
 */
package com.iqiyi.feeds;

import android.view.View;

public class WithdrawClickClosure extends JoinPointClosure{

    public WithdrawClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] state) {
        Object[] closureState = this.state;
        WithdrawActivity activity= WithdrawActivity.class.cast(closureState[0]);

        android.view.View view=android.view.View.class.cast(closureState[1]);
        JoinPoint joinPoint=JoinPoint.class.cast(closureState[2]);

        WithdrawActivity.handleClick(activity, view, joinPoint);
        return null;
    }
}
