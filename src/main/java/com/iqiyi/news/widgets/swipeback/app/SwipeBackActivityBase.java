package com.iqiyi.news.widgets.swipeback.app;

import com.iqiyi.feeds.SwipeController;

public interface SwipeBackActivityBase {
	/**
	 *
	 * @return the SwipeController associated with this activity.
	 */
	public SwipeController getSwipeBackLayout();

	/**
	 * Turns the swipe-back gesture on or off for this screen.
	 */
	public void setSwipeBackEnable(boolean enable);

	/**
	 * Scroll out contentView and finish the activity
	 */
	public void scrollToFinishActivity();

}
