/*
 * Row holder for one withdrawal request: it shows the amount, the request date and a status update
 * line, and styles the row by status. Status 1 hides the redirect link and shows an
 * expected-arrival sentence, 2 shows a wallet link, 3 shows a why-failed link. Clicks pass through
 * the click aspect via ExchangeProgressClosure into handleClick, which forwards only redirect
 * clicks to onRedirectClick. onRedirectClick chooses the action and pingback seat from the detail
 * saved by bind, so bind must run first.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iqiyi.feeds.score.R;
import com.iqiyi.feeds.score.entity.WithdrawProgressEntity;
import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;

public class ExchangeProgressHolder extends BaseHolder<WithdrawProgressEntity.Detail> implements View.OnClickListener {
	/**
	 * Last bound item, read by the redirect click to decide what to do; null after a null bind.
	 */
	WithdrawProgressEntity.Detail detail;
	TextView moneyView = itemView.findViewById(R.id.money);
	TextView dateView = itemView.findViewById(R.id.request_date);
	View signView = itemView.findViewById(R.id.reason_sign);
	TextView reasonView = itemView.findViewById(R.id.reason);
	TextView reasonDateView = itemView.findViewById(R.id.reason_date);
	TextView redirectView = itemView.findViewById(R.id.redirect);
	/**
	 * WithdrawProgressAdapter hides this on the list's last row.
	 */
	View dividerView = itemView.findViewById(R.id.diver_bottom);

	public ExchangeProgressHolder(ViewGroup parent) {
		super(parent, R.layout.p_wallet_exchange_progress);
	}

	public void onRedirectClick(View view) {
		// Nothing to act on before bind or after a null bind.
		if (detail == null) {
			return;
		}
		// Statuses other than 2 and 3 open nothing and send no pingback.
		if (detail.status == 2) {
			openWallet(view.getContext());
			new ClickPbParam("mywallet").setBlock("progressbar").setRseat("iqiyi_wallet").send();
		} else if (detail.status == 3) {
			openFailReason(view.getContext());
			new ClickPbParam("mywallet").setBlock("progressbar").setRseat("why_fail").send();
		}
	}

	private void openWallet(Context context) {
	}


	private void openFailReason(Context context) {
	}

	@Override
	public void bind(WithdrawProgressEntity.Detail data) {
		// Saved even when null, so a later click on a recycled holder does not act on an earlier
		// item.
		this.detail = data;
		if (detail == null) {
			return;
		}

		// Score is shown as-is with a yuan suffix, e.g. 5 becomes "5元".
		moneyView.setText(detail.score + "元");
		dateView.setText(detail.applyTime);
		reasonView.setText(detail.applyStatusUpdateText);
		reasonDateView.setText(detail.applyStatusUpdateTime);
		// A status outside 1 to 3 sets the texts but leaves visibility, enabled and selected
		// states as the previous bind left them.
		if (detail.status == 1) {
			redirectView.setVisibility(View.GONE);
			signView.setEnabled(false);
			signView.setSelected(false);
			reasonView.setEnabled(false);
			reasonView.setSelected(false);
			// Replaces the update time set above with an expected-arrival sentence that wraps the
			// same time.
			reasonDateView.setText("预计" + detail.applyStatusUpdateTime + "到账");
		} else if (detail.status == 2) {
			redirectView.setVisibility(View.VISIBLE);
			redirectView.setSelected(true);
			redirectView.setText("爱奇艺钱包");
			signView.setEnabled(true);
			signView.setSelected(true);
			reasonView.setEnabled(true);
			reasonView.setSelected(true);
		} else if (detail.status == 3) {
			redirectView.setVisibility(View.VISIBLE);
			redirectView.setSelected(false);
			redirectView.setText("为何失败?");
			signView.setEnabled(true);
			signView.setSelected(false);
			reasonView.setEnabled(true);
			reasonView.setSelected(false);
		}
	}

	@Override
	public void onClick(View view) {
		// the click body runs in handleClick through the click aspect
		JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
		ViewClickAspect aspect = ViewClickAspect.aspectOf();
		Object[] state = {this, view, joinPoint};
		aspect.aroundClick(new ExchangeProgressClosure(state).linkClosureAndJoinPoint(69648));
	}

	static final void handleClick(ExchangeProgressHolder holder, View v, JoinPoint jp) {
		try {
			// Only the redirect view acts; any other click just reaches the finally block.
			if (v.getId() == R.id.redirect) {
				holder.onRedirectClick(v);
			}
		} finally {
			ViewClickAspect.aspectOf().collectClickParams(jp);
		}
	}

	private static JoinPoint.StaticPart clickStaticPart = null;

	private static void initJoinPoints() {
		Factory Factory = new Factory("ExchangeProgressHolder.java", ExchangeProgressHolder.class);
		clickStaticPart = Factory.makeStaticPart(
				"method-execution",
				Factory.makeMethodSignature("1", "onClick",
						"com.iqiyi.feeds.score.adapter.ExchangeProgressHolder", "android.view.View", "v",
						"", "void"
				), 90
		);
	}

	static {
		initJoinPoints();
	}

}
