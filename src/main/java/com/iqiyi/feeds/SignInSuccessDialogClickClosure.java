/*
 * Carries a SignInSuccessDialog, the clicked View and its JoinPoint into ClickAspect; run casts
 * the three stored values back, calls handleClick and returns null.
 */
package com.iqiyi.feeds;

import android.view.View;

public class SignInSuccessDialogClickClosure extends JoinPointClosure {

    public SignInSuccessDialogClickClosure(Object[] objects) {
        super(objects);
    }

    @Override
    public Object run(Object[] stateAndArgs) {
        SignInSuccessDialog ctx = (SignInSuccessDialog) state[0];
        View v = (View) state[1];
        JoinPoint joinPoint = (JoinPoint) state[2];
        SignInSuccessDialog.handleClick(ctx, v, joinPoint);
        return null;
    }
}
