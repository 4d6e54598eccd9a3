package com.iqiyi.feeds;

import android.view.View;

public class ExpandClickClosure extends JoinPointClosure{

	public ExpandClickClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		// The state indices must match the array built in ExpandLabelClickListener.onClick.
		ExpandLabelClickListener.performExpand((ExpandLabelClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
		return null;
	}

}
