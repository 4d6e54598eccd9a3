/*
 * Handles taps on the share icon of a big-video card. onClick passes the listener, the view and a
 * join point to ViewClickAspect's debounced-click handler. shareVideo takes the same three values,
 * reports a "share" event and opens the share dialog for the block's feed. The join point's static
 * part is built once, when the class initializes.
 */
package com.iqiyi.feeds.ui.card.block;

import com.iqiyi.feeds.ClickInfo;
import android.view.View;

import com.iqiyi.feeds.BigVideoShareClickTask;
import com.iqiyi.feeds.CardConfig;
import com.iqiyi.feeds.JoinPoint;
import com.iqiyi.feeds.JoinPointFactory;
import com.iqiyi.feeds.ViewClickAspect;
import com.iqiyi.feeds.ui.share.DetailShareDialogWrapper2;

public class BigVideoShareClickListener implements View.OnClickListener {
	
	private static JoinPoint.StaticPart onClickStaticPart;
	static {
		initStaticPart();
	}
	
  BigVideoShareClickListener(BlockBigVideo blockBigVideo) {
	this.blockBigVideo = blockBigVideo;
}
final BlockBigVideo blockBigVideo;

@Override
  public void onClick(View v) {
    ViewClickAspect.getInstance().aroundDebouncedClick(new BigVideoShareClickTask(new Object[]{
        this, v, JoinPointFactory.makeJoinPoint(onClickStaticPart, this, this, v)
    }).linkClosureAndJoinPoint(69648));
  }
	/**
	 * Builds tracking params from the share icon and reuses their rpage for the share dialog.
	 * collectClickParams in finally still gets the join point if reporting or opening the dialog
	 * throws.
	 */
	public static final void shareVideo(BigVideoShareClickListener _this, View v, JoinPoint joinPoint) {
		try {
			ClickInfo params = _this.blockBigVideo.buildTrackParams(_this.blockBigVideo.mShareInfo);
		     CardConfig.getCallback().onEvent(params.rpage, params.block, "share", params.getAllParams());
		     DetailShareDialogWrapper2.launchShareForFeed(params.rpage, _this.blockBigVideo.feedsInfo);
		}
		finally {
			ViewClickAspect.getInstance().collectClickParams(joinPoint);
		}
	}
		private static void initStaticPart() {
			JoinPointFactory factory = new JoinPointFactory("BlockBigVideo.java", BigVideoShareClickListener.class);
			onClickStaticPart = factory.makeStaticPart("method-execution",
					factory.makeSignature("1", "onClick",
							"com.iqiyi.feeds.ui.card.block.BlockBigVideo$1",
							"android.view.View", "v", "", "void"), 155);
		}

}
