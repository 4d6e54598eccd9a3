/*
 * Closure that ViewClickAspect runs to perform a dialog click. run ignores its argument and casts
 * the stored state, in the order LoginDialog.onClick built it, to dialog, view and join point.
 */
package com.iqiyi.passportsdkagent.client.ui;

import android.view.View;

import com.iqiyi.feeds.JoinPoint;
import com.iqiyi.feeds.JoinPointClosure;

public class LoginDialogClickClosure extends JoinPointClosure {
  public LoginDialogClickClosure(Object[] o) {
    super(o);
  }
  @Override
  public Object run(Object[] closureState) {
    LoginDialog.onClickBody(
            (LoginDialog) this.state[0],
            (View) this.state[1],
            (JoinPoint) this.state[2]
    );
    return null;
  }

}
