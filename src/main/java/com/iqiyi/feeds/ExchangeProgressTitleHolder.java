/*
 * Title row of WithdrawProgressAdapter: it inflates a fixed title layout, and binding changes
 * nothing.
 */
package com.iqiyi.feeds;

import android.view.ViewGroup;

import com.iqiyi.feeds.score.R;

public class ExchangeProgressTitleHolder extends BaseHolder<Object> {
	public ExchangeProgressTitleHolder(ViewGroup parent) {
		super(parent, R.layout.p_wallet_exchange_progress_title);
	}
	@Override
	public void bind(Object data) {
	}
}
