/*
 * Runs the close-click handling of GrowthStandardCloseClickListener from a state array holding the
 * listener, the clicked view and the join point, in that order.
 */
package com.iqiyi.feeds;

import android.view.View;

public class GrowthStandardCloseClickClosure extends JoinPointClosure {
  public GrowthStandardCloseClickClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    GrowthStandardCloseClickListener.onClickAdvice((GrowthStandardCloseClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
