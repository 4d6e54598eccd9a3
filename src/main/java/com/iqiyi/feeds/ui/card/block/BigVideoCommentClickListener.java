/*
 * Handles taps on a big-video card's comment count. onClick wraps the listener, the tapped view
 * and a join point into a task and hands it to ViewClickAspect's debounced-click handler.
 * openComments takes those same three values in the same order, reports a "comment" click event
 * and opens the episode page for the block's feed. initStaticPart runs once from the static
 * initializer, so onClickStaticPart is already set before any onClick builds a join point from it.
 */
package com.iqiyi.feeds.ui.card.block;

import com.iqiyi.feeds.ClickInfo;
import android.view.View;

import com.iqiyi.feeds.BigVideoCommentClickTask;
import com.iqiyi.feeds.CardConfig;
import com.iqiyi.feeds.FeedsInfoAccessor;
import com.iqiyi.feeds.JoinPoint;
import com.iqiyi.feeds.JoinPointFactory;
import com.iqiyi.feeds.PageLauncher;
import com.iqiyi.feeds.ViewClickAspect;

public class BigVideoCommentClickListener implements View.OnClickListener {
	
	private static JoinPoint.StaticPart onClickStaticPart;
	static {
		initStaticPart();
	}
	
  BigVideoCommentClickListener(BlockBigVideo blockBigVideo) {
	this.blockBigVideo = blockBigVideo;
}
/**
 * Read by openComments through _this for the feed, the comment view used for tracking and the item
 * view whose context starts navigation.
 */
final BlockBigVideo blockBigVideo;

@Override
  public void onClick(View v) {
    ViewClickAspect.getInstance().aroundDebouncedClick(new BigVideoCommentClickTask(new Object[]{
        this, v, JoinPointFactory.makeJoinPoint(onClickStaticPart, this, this, v)
    }).linkClosureAndJoinPoint(69648));
  }
	/**
	 * Tracking params come from the comment view, so the event and the page extras share one
	 * rpage, block and ftype. to_comment_show is true only when the feed has at least one comment:
	 * 0 comments gives false. The finally block passes the join point to collectClickParams even
	 * when tracking or navigation throws.
	 */
	public static final void openComments(BigVideoCommentClickListener _this, View v, JoinPoint joinPoint) {
		try {
			ClickInfo params = _this.blockBigVideo.buildTrackParams(_this.blockBigVideo.mCommentInfo);
		     CardConfig.getCallback().onEvent(params.rpage, params.block, "comment", params.getAllParams());
		     PageLauncher.buildEpisodePostcard(FeedsInfoAccessor.getNewsId(_this.blockBigVideo.feedsInfo), params.rpage, params.block, "comment", params.getAllParams().get("ftype"))
		         .withString("ftype", params.getAllParams().get("ftype"))
		         .withSerializable("card_entity", _this.blockBigVideo.feedsInfo)
		         .withBoolean("to_comment_show", FeedsInfoAccessor.getCommentCount(_this.blockBigVideo.feedsInfo) > 0)
		         .withBoolean("showKeyboad", false)
		         .navigation(_this.blockBigVideo.itemView.getContext());
		}
		finally {
			ViewClickAspect.getInstance().collectClickParams(joinPoint);
		}
	}
		private static void initStaticPart() {
			JoinPointFactory factory = new JoinPointFactory("BlockBigVideo.java", BigVideoCommentClickListener.class);
			onClickStaticPart = factory.makeStaticPart("method-execution",
					factory.makeSignature("1", "onClick",
							"com.iqiyi.feeds.ui.card.block.BlockBigVideo$4",
							"android.view.View", "v", "", "void"), 183);
		}

}
