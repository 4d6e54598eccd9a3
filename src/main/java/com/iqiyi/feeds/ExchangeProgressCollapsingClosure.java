/*
 * Holds the holder, clicked view and join point for the click aspect; run unpacks them in that
 * order and calls ExchangeProgressCollapsingHolder.handleClick, returning null.
 */
package com.iqiyi.feeds;

import android.view.View;

public class ExchangeProgressCollapsingClosure extends JoinPointClosure {
	public ExchangeProgressCollapsingClosure(Object[] objects) {
		super(objects);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		ExchangeProgressCollapsingHolder.handleClick((ExchangeProgressCollapsingHolder) state[0], (View) state[1], (JoinPoint) state[2]);
		return null;
	}

}
