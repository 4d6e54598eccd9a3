/*
 * Closure that ViewClickAspect runs to perform an item click. run ignores its argument and casts
 * the stored state, in the order ItemClickListener.onClick built it, to listener, view and join
 * point.
 */
package com.iqiyi.passportsdkagent.client.ui;

import android.view.View;

import com.iqiyi.feeds.JoinPoint;
import com.iqiyi.feeds.JoinPointClosure;

public class ItemClickClosure extends JoinPointClosure {
  public ItemClickClosure(Object[] o) {
    super(o);
  }
  @Override
  public Object run(Object[] closureState) {
    ItemClickListener.onClickBody(
            (ItemClickListener) this.state[0],
            (View) this.state[1],
            (JoinPoint) this.state[2]
    );
    return null;
  }

}
