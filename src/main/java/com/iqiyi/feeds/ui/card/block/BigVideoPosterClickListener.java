/*
 * Sends each tap on a big-video poster through ViewClickAspect: onClick wraps this listener, the
 * view and a fresh join point in a BigVideoPosterClickTask for aroundDebouncedClick. playVideo
 * takes the same three values and runs the block's default click.
 */
package com.iqiyi.feeds.ui.card.block;

import android.view.View;

import com.iqiyi.feeds.BigVideoPosterClickTask;
import com.iqiyi.feeds.JoinPoint;
import com.iqiyi.feeds.JoinPointFactory;
import com.iqiyi.feeds.ViewClickAspect;

public class BigVideoPosterClickListener implements View.OnClickListener {
	
	private static JoinPoint.StaticPart onClickStaticPart;
	static {
		// Runs once at class load, so onClickStaticPart is set before any onClick builds a join
		// point from it.
		initStaticPart();
	}
	
  BigVideoPosterClickListener(BlockBigVideo blockBigVideo) {
	this.blockBigVideo = blockBigVideo;
}
final BlockBigVideo blockBigVideo;

@Override
  public void onClick(View v) {
    ViewClickAspect.getInstance().aroundDebouncedClick(new BigVideoPosterClickTask(new Object[]{
        this, v, JoinPointFactory.makeJoinPoint(onClickStaticPart, this, this, v)
    }).linkClosureAndJoinPoint(69648));
  }
	public static final void playVideo(BigVideoPosterClickListener _this, View v, JoinPoint joinPoint) {
		try {
			_this.blockBigVideo.onClickDefault();
		}
		finally {
			// In finally, so the click params are collected even when onClickDefault throws.
			ViewClickAspect.getInstance().collectClickParams(joinPoint);
		}
	}
		private static void initStaticPart() {
			JoinPointFactory factory = new JoinPointFactory("BlockBigVideo.java", BigVideoPosterClickListener.class);
			onClickStaticPart = factory.makeStaticPart("method-execution",
					factory.makeSignature("1", "onClick",
							"com.iqiyi.feeds.ui.card.block.BlockBigVideo$2",
							"android.view.View", "v", "", "void"), 168);
		}

}
