package com.iqiyi.feeds;

import android.view.View;

public class ExpandClickClosure extends JoinPointClosure{

	public ExpandClickClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		// The state indices must match the array built in ExpandTextView$1.onClick.
		ExpandTextView$1.performExpand((ExpandTextView$1) state[0], (View) state[1], (JoinPoint) state[2]);
		return null;
	}

}
