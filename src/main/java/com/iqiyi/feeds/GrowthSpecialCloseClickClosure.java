/*
 * Runs the close-click handling of GrowthSpecialCloseClickListener from a state array holding the
 * listener, the clicked view and the join point, in that order.
 */
package com.iqiyi.feeds;

import android.view.View;

public class GrowthSpecialCloseClickClosure extends JoinPointClosure {
  public GrowthSpecialCloseClickClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    GrowthSpecialCloseClickListener.onClickAdvice((GrowthSpecialCloseClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
