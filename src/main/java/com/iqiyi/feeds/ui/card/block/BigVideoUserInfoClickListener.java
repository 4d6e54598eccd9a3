/*
 * Handles clicks on the big video card's author. onClick wraps the listener, the view and a
 * per-click join point in a task passed to ViewClickAspect.aroundDebouncedClick. openUserInfo
 * looks up the card feed's media, sends a user_info event and opens that media's page, then
 * records the click.
 */
package com.iqiyi.feeds.ui.card.block;

import com.iqiyi.feeds.ClickInfo;
import android.view.View;

import com.iqiyi.feeds.BlockBigVideoInnerClickTask;
import com.iqiyi.feeds.CardConfig;
import com.iqiyi.feeds.FeedsInfoAccessor;
import com.iqiyi.feeds.JoinPoint;
import com.iqiyi.feeds.JoinPointFactory;
import com.iqiyi.feeds.PageLauncher;
import com.iqiyi.feeds.ViewClickAspect;

import venus.wemedia.WeMediaEntity;

/**
 * Shared by the avatar and the media name.
 */
public class BigVideoUserInfoClickListener implements View.OnClickListener {
	
	/**
	 * Built once at class load and shared by all instances. makeJoinPoint pairs it with each
	 * click's listener and view.
	 */
	private static JoinPoint.StaticPart onClickStaticPart;
	static {
		initStaticPart();
	}
	
  BigVideoUserInfoClickListener(BlockBigVideo blockBigVideo) {
	this.blockBigVideo = blockBigVideo;
}
/**
 * The card whose feedsInfo and mMediaAvater openUserInfo reads.
 */
final BlockBigVideo blockBigVideo;

@Override
  public void onClick(View v) {
    ViewClickAspect.getInstance().aroundDebouncedClick(new BlockBigVideoInnerClickTask(new Object[]{
        this, v, JoinPointFactory.makeJoinPoint(onClickStaticPart, this, this, v)
    }).linkClosureAndJoinPoint(69648));
  }
	/**
	 * With no media nothing is sent or opened, but the early return still runs the finally block,
	 * so click params are collected. Otherwise it opens the default page for the media's entity
	 * id.
	 */
	public static final void openUserInfo(BigVideoUserInfoClickListener _this, View v, JoinPoint joinPoint) {
		try {
			// Read from the card's current feedsInfo at click time, so a rebound card opens its
			// new feed's media.
			WeMediaEntity weMedia = FeedsInfoAccessor.getWeMedia(_this.blockBigVideo.feedsInfo);
		       if (weMedia == null) {
		         return;
		       }
		       // The params are built from mMediaAvater whichever view was tapped, so avatar and
		       // name clicks report the same rpage and block.
		       ClickInfo params = _this.blockBigVideo.buildTrackParams(_this.blockBigVideo.mMediaAvater);
		       CardConfig.getCallback().onEvent(params.rpage, params.block, "user_info", params.getAllParams());
		       // Prefixing "" turns the entity id into a string, so an id of 42 becomes "42". The
		       // event and the page get the same rpage, block and "user_info".
		       PageLauncher.buildDefaultPostcard("" + weMedia.getEntityId(), params.rpage, params.block, "user_info")
		           .navigation(_this.blockBigVideo.itemView.getContext());
		}
		finally {
			// This also runs after the early return when there is no media.
			ViewClickAspect.getInstance().collectClickParams(joinPoint);
		}
	}
		private static void initStaticPart() {
			JoinPointFactory factory = new JoinPointFactory("BlockBigVideo.java", BigVideoUserInfoClickListener.class);
			onClickStaticPart = factory.makeStaticPart("method-execution",
					factory.makeSignature("1", "onClick",
							"com.iqiyi.feeds.ui.card.block.BlockBigVideo$6",
							"android.view.View", "v", "", "void"), 204);
		}

}
