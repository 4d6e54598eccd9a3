/*
 * Handles the big video card's follow button. onClick builds a join point from the shared static
 * part, this and the view, wraps them in a task and passes it to
 * ViewClickAspect.aroundDebouncedClick. The static triggerFollow takes the listener explicitly and
 * runs the card's follow action.
 */
package com.iqiyi.feeds.ui.card.block;

import android.view.View;

import com.iqiyi.feeds.BigVideoFollowClickTask;
import com.iqiyi.feeds.JoinPoint;
import com.iqiyi.feeds.JoinPointFactory;
import com.iqiyi.feeds.ViewClickAspect;

/**
 * Follow button listener. triggerFollow goes through onClickFollow, so the login check still
 * applies.
 */
public class BigVideoFollowClickListener implements View.OnClickListener {
	
	/**
	 * Built once by the static initializer and shared by every instance. Each click combines it
	 * with its own listener and view.
	 */
	private static JoinPoint.StaticPart onClickStaticPart;
	static {
		initStaticPart();
	}
	
  BigVideoFollowClickListener(BlockBigVideo blockBigVideo) {
	this.blockBigVideo = blockBigVideo;
}
/**
 * The card whose onClickFollow runs. It is fixed at construction.
 */
final BlockBigVideo blockBigVideo;

@Override
  public void onClick(View v) {
    ViewClickAspect.getInstance().aroundDebouncedClick(new BigVideoFollowClickTask(new Object[]{
        this, v, JoinPointFactory.makeJoinPoint(onClickStaticPart, this, this, v)
    }).linkClosureAndJoinPoint(69648));
  }
	/**
	 * Click params are collected in finally, whether or not the login path lets the follow run.
	 */
	public static final void triggerFollow(BigVideoFollowClickListener _this, View v, JoinPoint joinPoint) {
		try {
			_this.blockBigVideo.onClickFollow();
		}
		finally {
			ViewClickAspect.getInstance().collectClickParams(joinPoint);
		}
	}
		private static void initStaticPart() {
			JoinPointFactory factory = new JoinPointFactory("BlockBigVideo.java", BigVideoFollowClickListener.class);
			onClickStaticPart = factory.makeStaticPart("method-execution",
					factory.makeSignature("1", "onClick",
							"com.iqiyi.feeds.ui.card.block.BlockBigVideo$3",
							"android.view.View", "v", "", "void"), 175);
		}

}
