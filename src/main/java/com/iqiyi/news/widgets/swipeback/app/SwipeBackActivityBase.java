package com.iqiyi.news.widgets.swipeback.app;

import com.iqiyi.news.widgets.swipeback.SwipeBackLayout;

public interface SwipeBackActivityBase {
	/**
	 *
	 * @return the SwipeBackLayout associated with this activity.
	 */
	public SwipeBackLayout getSwipeBackLayout();

	/**
	 * Turns the swipe-back gesture on or off for this screen.
	 */
	public void setSwipeBackEnable(boolean enable);

	/**
	 * Scroll out contentView and finish the activity
	 */
	public void scrollToFinishActivity();

}
