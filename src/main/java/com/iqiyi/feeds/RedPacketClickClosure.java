/*
 * Closure that the click aspect runs to proceed with a click. It unpacks the listener, view and
 * join point from its state array in that order and calls handleClick.
 */
package com.iqiyi.feeds;

import android.view.View;

public class RedPacketClickClosure extends JoinPointClosure {
    public RedPacketClickClosure(Object[] state) {
      super(state);
    }
    
    @Override
    public Object run(Object[] args) {
      Object[] state = this.state;
      RedPacketClickListener.handleClick( (RedPacketClickListener) state[0],  (View) state[1],  (AspectJoinPoint) state[2]);
      return null;
    }
  }
