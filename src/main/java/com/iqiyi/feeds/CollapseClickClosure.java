package com.iqiyi.feeds;

import android.view.View;

public class CollapseClickClosure extends JoinPointClosure{

	public CollapseClickClosure(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		// The state indices must match the array built in CollapseLabelClickListener.onClick.
		com.iqiyi.feeds.CollapseLabelClickListener.performCollapse((CollapseLabelClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
		return null;
	}
}
