/*
 * Routes taps on the episode card of DetailVideoTitleView through ViewClickAspect; the click logic
 * sits in the static onClickAdvice, which takes the same three values that onClick packs. When the
 * view holds an episode, the advice launches that episode's video page with a fixed page option
 * and sends a pingback carrying the episode id.
 */
package com.iqiyi.feeds.video.ui.view;

import android.view.View;

import com.iqiyi.feeds.DetailVideoTitleTask;
import com.iqiyi.feeds.JoinPoint;
import com.iqiyi.feeds.JoinPointFactory;
import com.iqiyi.feeds.VideoLauncher;
import com.iqiyi.feeds.ViewClickAspect;
import com.iqiyi.feeds.video.data.VideoPageOption;
import com.iqiyi.pingbackapi.pingback.params.ClickPbParam;

public class DetailVideoEpisodeClickListener implements View.OnClickListener {

	@Override
	public void onClick(View view) {
		JoinPoint joinPoint = JoinPointFactory.makeJoinPoint(joinPointInfo, this, this, view);
		ViewClickAspect aspect = ViewClickAspect.getInstance();
		Object[] closureArgs = {this, view, joinPoint};
		aspect.aroundClick(new DetailVideoTitleTask(closureArgs).linkClosureAndJoinPoint(69648));
	}

	final DetailVideoTitleView owner;

	DetailVideoEpisodeClickListener(final DetailVideoTitleView owner) {
		super();
		this.owner = owner;
	}

	private static void initJoinPoints() {
		JoinPointFactory factory = new JoinPointFactory("DetailVideoTitleView.java", DetailVideoEpisodeClickListener.class);
		joinPointInfo = factory.makeStaticPart("method-execution", factory.makeMethodSignature("1", "onClick", "com.iqiyi.feeds.video.ui.view.DetailVideoTitleView$2", "android.view.View", "v", "", "void"), 133);
	}

	public static final void onClickAdvice(DetailVideoEpisodeClickListener self, View v, JoinPoint joinPoint) {
		try {
			// Only bindEpisode sets episode; when none is bound, the tap does nothing but report
			// the join point in finally.
			if (self.owner.episode != null) {
				// The three strings match the page, block and rseat sent in the pingback below.
				VideoPageOption option = VideoLauncher.createPageOption("video_detail", "video_info", "long_video_card");
				VideoLauncher.launchSimple(self.owner.episode, (byte) 4, option);

				new ClickPbParam("video_detail")
						.setBlock("video_info")
						.setRseat("long_video_card")
						.setCe(self.owner.getCe())
						.setParam("episode_id", String.valueOf(self.owner.episode.episodeId))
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
