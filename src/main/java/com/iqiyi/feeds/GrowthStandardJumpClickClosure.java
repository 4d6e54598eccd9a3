/*
 * Runs the jump-click handling of GrowthStandardJumpClickListener from a state array holding the
 * listener, the clicked view and the join point, in that order.
 */
package com.iqiyi.feeds;

import android.view.View;

public class GrowthStandardJumpClickClosure extends JoinPointClosure {
  public GrowthStandardJumpClickClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    GrowthStandardJumpClickListener.onClickAdvice((GrowthStandardJumpClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
