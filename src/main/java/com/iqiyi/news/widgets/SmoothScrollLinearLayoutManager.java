/*
 * Makes RecyclerView smooth scrolls end with the target item aligned to the start of the list,
 * rather than stopping as soon as it comes into view. Each smoothScrollToPosition call builds a
 * TopSnappedSmoothScroller, which asks this manager for the scroll direction and snaps vertically
 * to the start.
 */
package com.iqiyi.news.widgets;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.State;

/**
 * SmoothScroll 时 滚动到降序或者升序的第一个可见时，直接停留在顶部
 *
 */
public class SmoothScrollLinearLayoutManager extends LinearLayoutManager 
{
	public SmoothScrollLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
		super(context, orientation, reverseLayout);
	}

	@Override
	public void smoothScrollToPosition(RecyclerView recyclerView, State state, final int position) {
		// The scroller keeps this manager so it can reuse LinearLayoutManager's direction
		// calculation, which accounts for reverseLayout.
		LinearSmoothScroller linearSmoothScroller = new TopSnappedSmoothScroller(this, recyclerView.getContext());
		linearSmoothScroller.setTargetPosition(position);
		startSmoothScroll(linearSmoothScroller);
	}

	static class TopSnappedSmoothScroller extends LinearSmoothScroller {

		final SmoothScrollLinearLayoutManager manager;

		TopSnappedSmoothScroller(SmoothScrollLinearLayoutManager manager, Context context) {
			super(context);
			this.manager = manager;
		}

		@Override
		public PointF computeScrollVectorForPosition(int targetPosition) {
			return manager.computeScrollVectorForPosition(targetPosition);
		}

		@Override
		protected int getVerticalSnapPreference() {
			// SNAP_TO_START puts the target's top edge at the top of the list, while horizontal
			// snapping keeps the default.
			return SNAP_TO_START;
		}
	}
}
