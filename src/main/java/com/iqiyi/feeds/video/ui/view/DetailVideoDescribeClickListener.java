/*
 * Routes taps on the title row of DetailVideoTitleView through ViewClickAspect; the click logic
 * sits in the static onClickAdvice, which takes the same three values that onClick packs. On first
 * use it builds an ExpandToggler for the description block from the block's measured height. It
 * then toggles the block and sends an open or close pingback.
 */
package com.iqiyi.feeds.video.ui.view;

import android.view.View;

import com.iqiyi.feeds.DetailTitleTask;
import com.iqiyi.feeds.ExpandToggler;
import com.iqiyi.feeds.FeedsIds;
import com.iqiyi.feeds.JoinPoint;
import com.iqiyi.feeds.JoinPointFactory;
import com.iqiyi.feeds.ViewClickAspect;
import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;

public class DetailVideoDescribeClickListener implements View.OnClickListener {

	@Override
	public void onClick(View view) {
		JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(joinPointInfo, this, this, view);
		ViewClickAspect aspect = ViewClickAspect.getInstance();
		Object[] closureArgs = {this, view, joinPoint};
		aspect.aroundClick(new DetailTitleTask(closureArgs).linkClosureAndJoinPoint(69648));
	}

	final DetailVideoTitleView owner;

	DetailVideoDescribeClickListener(final DetailVideoTitleView owner) {
		super();
		this.owner = owner;
	}

	private static void initJoinPoints() {
		JoinPointFactory factory = new JoinPointFactory("DetailVideoTitleView.java", DetailVideoDescribeClickListener.class);
		joinPointInfo = factory.makeStaticPart("method-execution", factory.makeMethodSignature("1", "onClick", "com.iqiyi.feeds.video.ui.view.DetailVideoTitleView$3", "android.view.View", "v", "", "void"), 154);
	}

	public static final void onClickAdvice(DetailVideoDescribeClickListener self, View v, JoinPoint joinPoint) {
		try {
			if (self.owner.feedsInfo != null) {
				// The toggler is created lazily and set back to null by bindExtraInfo, so it is
				// rebuilt for the current text; measuring first gives the block's natural height
				// at screen width even while it is GONE.
				if (self.owner.describeController == null) {
					DetailVideoTitleView.callMeasureView(self.owner, self.owner.llVideoDetailDescribe);
					// A zero height returns without a toggle or a pingback and leaves the
					// controller null, so the next tap retries; the finally block still runs.
					if (self.owner.llVideoDetailDescribe.getMeasuredHeight() == 0) {
						return;
					}
					self.owner.describeController = ExpandToggler.create(self.owner.getContext(), self.owner.llVideoDetailDescribe,
							self.owner.ivVideoDetailMore, self.owner.llVideoDetailDescribe.getMeasuredHeight());
				}
				// The status is read before toggle: a block that is visible now is about to
				// collapse, so the pingback logs close.
				String status = self.owner.llVideoDetailDescribe.getVisibility() == View.VISIBLE ? "close" : "open";
				self.owner.describeController.toggle();
				new ClickPbParam("video_detail")
						.setBlock("video_info")
						.setRseat(status)
						.setCe(self.owner.getCe())
						.setContid(FeedsIds.getAlbumIdString(self.owner.feedsInfo, true))
						.send();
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
