/*
 * Carries an ExchangeInputDialog, the clicked View and its JoinPoint into ClickAspect; run casts
 * the three stored values back, calls handleClick and returns null.
 */
package com.iqiyi.feeds;

import android.view.View;

public class ExchangeInputDialogClickClosure extends JoinPointClosure {

    public ExchangeInputDialogClickClosure(Object[] objects) {
        super(objects);
    }

    @Override
    public Object run(Object[] stateAndArgs) {
        ExchangeInputDialog ctx = (ExchangeInputDialog) state[0];
        View v = (View) state[1];
        JoinPoint joinPoint = (JoinPoint) state[2];
        ExchangeInputDialog.handleClick(ctx, v, joinPoint);
        return null;
    }
}
