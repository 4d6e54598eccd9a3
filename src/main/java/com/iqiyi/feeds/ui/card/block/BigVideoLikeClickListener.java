/*
 * Handles the like area on the big video card. onClick wraps the listener, the view and a
 * per-click join point in a task for ViewClickAspect.aroundDebouncedClick. The static triggerLike,
 * given the listener explicitly, runs the card's onClickLike and then records the click.
 */
package com.iqiyi.feeds.ui.card.block;

import android.view.View;

import com.iqiyi.feeds.BigVideoLikeClickTask;
import com.iqiyi.feeds.JoinPoint;
import com.iqiyi.feeds.JoinPointFactory;
import com.iqiyi.feeds.ViewClickAspect;

/**
 * Like area listener. triggerLike goes through onClickLike, so the login check still applies.
 */
public class BigVideoLikeClickListener implements View.OnClickListener {
	
	/**
	 * Created once when the class loads, before any click can arrive. Every listener instance
	 * reuses it.
	 */
	private static JoinPoint.StaticPart onClickStaticPart;
	static {
		initStaticPart();
	}
	
  BigVideoLikeClickListener(BlockBigVideo blockBigVideo) {
	this.blockBigVideo = blockBigVideo;
}
/**
 * Set once in the constructor. triggerLike reaches the card only through this field.
 */
final BlockBigVideo blockBigVideo;

@Override
  public void onClick(View v) {
    ViewClickAspect.getInstance().aroundDebouncedClick(new BigVideoLikeClickTask(new Object[]{
        this, v, JoinPointFactory.makeJoinPoint(onClickStaticPart, this, this, v)
    }).linkClosureAndJoinPoint(69648));
  }
	/**
	 * Click params are collected in finally even if the like path throws.
	 */
	public static final void triggerLike(BigVideoLikeClickListener _this, View v, JoinPoint joinPoint) {
		try {
			_this.blockBigVideo.onClickLike();
		}
		finally {
			ViewClickAspect.getInstance().collectClickParams(joinPoint);
		}
	}
		private static void initStaticPart() {
			JoinPointFactory factory = new JoinPointFactory("BlockBigVideo.java", BigVideoLikeClickListener.class);
			onClickStaticPart = factory.makeStaticPart("method-execution",
					factory.makeSignature("1", "onClick",
							"com.iqiyi.feeds.ui.card.block.BlockBigVideo$5",
							"android.view.View", "v", "", "void"), 197);
		}

}
