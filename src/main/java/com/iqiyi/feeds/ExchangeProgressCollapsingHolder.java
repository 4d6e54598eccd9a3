/*
 * Footer row of WithdrawProgressAdapter that switches the adapter between its collapsed and
 * expanded lengths. A click on the collapsing area goes through the click aspect: onClick wraps
 * the holder, view and join point in a closure, and that closure's run calls handleClick.
 * handleClick flips the adapter, refreshes the label and icon, and sends a click pingback. The
 * static join-point part is set when the class loads, before any click.
 */
package com.iqiyi.feeds;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iqiyi.feeds.score.R;
import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;

public class ExchangeProgressCollapsingHolder extends BaseHolder implements View.OnClickListener {
	View collapsingView;
	WithdrawProgressAdapter adapter;
	View iconView;
	TextView textView;

	public ExchangeProgressCollapsingHolder(ViewGroup parent, WithdrawProgressAdapter adapter) {
		super(parent, R.layout.p_wallet_exchange_progress_collapsing);
		this.adapter = adapter;
		collapsingView = itemView.findViewById(R.id.collapsing);
		iconView = itemView.findViewById(R.id.collapsing_icon);
		textView = itemView.findViewById(R.id.collapsing_text);

		collapsingView.setOnClickListener(this);
	}
	@Override
	public void bind(Object data) {
		// The data argument is ignored; the row state comes entirely from adapter.collapsed.
		updateText();
	}

	private void updateText() {
		// Collapsed shows the expand label with the icon unrotated; expanded turns the icon 180
		// degrees and shows the collapse label. A missing adapter is treated as expanded.
		if(adapter != null && adapter.collapsed){
			iconView.setRotation(0);
			textView.setText("展开全部");
		}else{
			iconView.setRotation(180);
			textView.setText("收起提现");
		}
	}

	@Override
	public void onClick(View view) {
		// the click body runs in handleClick through the click aspect
		JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, view);
		ViewClickAspect aspect = ViewClickAspect.aspectOf();
		Object[] state = {this, view, joinPoint};
		aspect.aroundClick(new ExchangeProgressCollapsingClosure(state).linkClosureAndJoinPoint(69648));
	}

	static final void handleClick(ExchangeProgressCollapsingHolder holder, View v, JoinPoint jp) {
		try {
			if (holder.adapter != null) {
				// toggleCollapsed already issues a full data-set refresh, which rebinds this row
				// later; updateText changes the label right away.
				holder.adapter.toggleCollapsed();
				holder.updateText();
			}
			new ClickPbParam("mywallet").setBlock("progressbar").setRseat("show_more").send();
		} finally {
			ViewClickAspect.aspectOf().collectClickParams(jp);
		}
	}

	/**
	 * Declared before the static block, so this null initializer runs first and the value from
	 * initJoinPoints is kept; moving the block above this line would reset it to null.
	 */
	private static JoinPoint.StaticPart clickStaticPart = null;

	private static void initJoinPoints() {
		Factory Factory = new Factory("ExchangeProgressCollapsingHolder.java", ExchangeProgressCollapsingHolder.class);
		clickStaticPart = Factory.makeStaticPart(
				"method-execution",
				Factory.makeMethodSignature("1", "onClick",
						"com.iqiyi.feeds.score.adapter.ExchangeProgressCollapsingHolder", "android.view.View", "v",
						"", "void"
				), 40
		);
	}

	static {
		initJoinPoints();
	}

}
