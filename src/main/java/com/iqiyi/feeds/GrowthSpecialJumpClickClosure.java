/*
 * Runs the jump-click handling of GrowthSpecialJumpClickListener from a state array holding the
 * listener, the clicked view and the join point, in that order.
 */
package com.iqiyi.feeds;

import android.view.View;

public class GrowthSpecialJumpClickClosure extends JoinPointClosure {
  public GrowthSpecialJumpClickClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    GrowthSpecialJumpClickListener.onClickAdvice((GrowthSpecialJumpClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
