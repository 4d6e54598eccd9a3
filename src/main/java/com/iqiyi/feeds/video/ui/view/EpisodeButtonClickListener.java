/*
 * Handles taps on EpisodeButtonView through ViewClickAspect, with the click logic in the static
 * onClickAdvice. It performs the jump described by the bound button, then tells the view's
 * optional extra listener whether a jump happened.
 */
package com.iqiyi.feeds.video.ui.view;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.iqiyi.feeds.EpisodeButtonClickClosure;
import com.iqiyi.feeds.JoinPoint;
import com.iqiyi.feeds.JoinPointFactory;
import com.iqiyi.feeds.RouteNavigator;
import com.iqiyi.feeds.ViewClickAspect;
import com.iqiyi.feeds.WalletNavigator;

public class EpisodeButtonClickListener implements View.OnClickListener {

	@Override
	public void onClick(View view) {
		JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(joinPointInfo, this, this, view);
		ViewClickAspect aspect = ViewClickAspect.getInstance();
		Object[] closureArgs = {this, view, joinPoint};
		aspect.aroundClick(new EpisodeButtonClickClosure(closureArgs).linkClosureAndJoinPoint(69648));
	}

	final EpisodeButtonView owner;

	EpisodeButtonClickListener(final EpisodeButtonView owner) {
		super();
		this.owner = owner;
	}

	private static void initJoinPoints() {
		JoinPointFactory factory = new JoinPointFactory("EpisodeButtonView.java", EpisodeButtonClickListener.class);
		joinPointInfo = factory.makeStaticPart("method-execution", factory.makeMethodSignature("1", "onClick", "com.iqiyi.feeds.video.ui.view.EpisodeButtonView$1", "android.view.View", "v", "", "void"), 64);
	}

	public static final void onClickAdvice(EpisodeButtonClickListener self, View v, JoinPoint joinPoint) {
		try {
			// True only when a jump was started; this decides whether onJumpFailed is called.
			boolean ret = false;
			if (self.owner.button != null) {
				// Type 1 routes to the button's URI and needs a non-empty jump string, type 2
				// opens VIP payment, and any other type starts nothing.
				if (self.owner.button.jumpType == 1) {
					if (!TextUtils.isEmpty(self.owner.button.jump)) {
						RouteNavigator.postcardForUri(Uri.parse(self.owner.button.jump)).navigation();
						ret = true;
					}
				} else if (self.owner.button.jumpType == 2) {
					WalletNavigator.openVipPay(self.owner.getContext());
					ret = true;
				}
			}
			
			// For example, type 1 with an empty jump, or no bound button, calls onJumpFailed and
			// then onClicked; a started jump calls only onClicked.
			if (self.owner.extraClickListener != null) {
				if (!ret) {
					self.owner.extraClickListener.onJumpFailed();
				}
				self.owner.extraClickListener.onClicked();
			}
		} finally {
			ViewClickAspect.getInstance().collectClickParams(joinPoint);
		}
	}

	static {
		initJoinPoints();
	}

	/**
	 * This has no initializer, so the value set by the static block above is kept.
	 */
	private static JoinPoint.JoinPointInfo joinPointInfo;
}
