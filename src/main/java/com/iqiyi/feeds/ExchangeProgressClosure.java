/*
 * Holds the holder, clicked view and join point for the click aspect; run unpacks them in that
 * order and calls ExchangeProgressHolder.handleClick.
 */
package com.iqiyi.feeds;

import android.view.View;

public class ExchangeProgressClosure extends JoinPointClosure {
	public ExchangeProgressClosure(Object[] objects) {
		super(objects);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		ExchangeProgressHolder.handleClick((ExchangeProgressHolder) state[0], (View) state[1], (JoinPoint) state[2]);
		return null;
	}

}
