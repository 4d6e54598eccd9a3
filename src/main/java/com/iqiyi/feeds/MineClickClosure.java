/*
 * Deferred call to MineItemClickListener.handleClick, built by its onClick; its state must hold
 * the listener, the view and the join point in that order.
 */
package com.iqiyi.feeds;

import android.view.View;

public class MineClickClosure extends JoinPointClosure {
	public MineClickClosure(Object[] objs) {
		super(objs);
	}

	@Override
	public Object run(Object[] objs) {
		Object[] objs2 = this.state;
		MineItemClickListener.handleClick((MineItemClickListener)objs2[0], (View)objs2[1], (JoinPoint)objs2[2]);
		return null;
	}
}
