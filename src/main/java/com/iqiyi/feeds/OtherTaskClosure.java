/*
 * Holds the holder, clicked view and join point for the click aspect; run unpacks them and calls
 * OtherTaskHolder.handleClick.
 */
package com.iqiyi.feeds;

import android.view.View;

public class OtherTaskClosure extends JoinPointClosure {
	public OtherTaskClosure(Object[] objects) {
		super(objects);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		OtherTaskHolder.handleClick((OtherTaskHolder) state[0], (View) state[1], (JoinPoint) state[2]);
		return null;
	}

}
