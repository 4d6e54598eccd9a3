/*
 * Extends the no-rebound app bar behavior so the CoordinatorLayout also acts as a nested-scrolling
 * child of its own parent, forwarding scroll and fling through a NestedScrollingChildHelper.
 * Nested scrolls from inner views are started, dispatched and stopped on the outer parent
 * alongside the app bar's own handling, and the outer parent gets the first share of each
 * pre-scroll. Direct drags on the bar are measured in raw screen Y. When the bar is at its top or
 * springView reports isTop(), they go to the outer parent as pre-scroll plus leftover, and
 * shouldBlockFling then keeps the base class from moving or flinging the bar. The helper is
 * enabled on every measure pass.
 */
package com.iqiyi.news.ui.behavior;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.NestedScrollingChildHelper;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import org.teldetix.android.widgets.springview.SpringView;

/***********************************
 * 兼容SpringView的Behavior：通过NestedScrollingChildHelper把嵌套滚动继续分发给CoordinatorLayout的父布局
 */
public class SpringViewCompatBehavior extends NoReboundBehavior {

	//CoordinatorLayout作为嵌套滚动子View时使用的辅助类
	NestedScrollingChildHelper nestedScrollHelper;
	/**
	 * When null, drags on the bar are not forwarded and every isTop() check counts as false.
	 */
	SpringView springView;
	/**
	 * Raw screen Y of the last accepted touch, so deltas do not change if the views move during
	 * the drag.
	 */
	int lastRawY;
	/**
	 * rawY - lastRawY: positive when the finger moves down, the opposite sign of the base class's
	 * dy.
	 */
	int dragOffset;
	View appBarView;

	/**
	 * Own slop and drag flag, kept apart from the private ones in the base class.
	 */
	int touchSlop2 = -1;
	boolean beingDragged = false;

	public SpringViewCompatBehavior() {
	}

	public SpringViewCompatBehavior(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Created once for the first view passed, which is the CoordinatorLayout in every call here,
	 * and reused afterwards.
	 */
	private NestedScrollingChildHelper getChildHelper(View view){
		if(nestedScrollHelper == null){
			nestedScrollHelper = new NestedScrollingChildHelper(view);
		}
		return nestedScrollHelper;
	}

	public void handleNestedScrollAccepted(@NonNull CoordinatorLayout coordinatorLayout,
										   @NonNull AppBarLayout child, @NonNull View directTargetChild,
										   @NonNull View target, int axes, int type) {
		super.onNestedScrollAccepted(coordinatorLayout, child, directTargetChild, target, axes, type);
	}

	/**
	 * NestedScrollingChildHelper ignores start and dispatch calls until this is enabled.
	 */
	public void setChildNestedScrollingEnabled(CoordinatorLayout parent, boolean enabled) {
		getChildHelper(parent).setNestedScrollingEnabled(enabled);
	}

	public void setSpringView(SpringView springView) {
		this.springView = springView;
	}

	@Override
	public boolean handleInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev){
		if (touchSlop2 < 0) {
			touchSlop2 = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
		}

		appBarView = child;

		switch (ev.getAction()){
			case MotionEvent.ACTION_DOWN: {
				beingDragged = false;
				final int x = (int) (ev.getX() + 0.5f);
				final int y = (int) (ev.getY() + 0.5f);
				// A press on the bar opens a vertical touch nested scroll with the outer parent,
				// so later drag dispatches have a receiver.
				if (parent.isPointInChildBounds(child, x, y)) {
					lastRawY = (int) (ev.getRawY() + 0.5f);

					//按下时开始纵向嵌套滚动
					getChildHelper(parent).startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH);

				}
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				if(beingDragged){
					break;
				}

				final int rawY = (int) (ev.getRawY() + 0.5f);
				final int dy = Math.abs(rawY - lastRawY);
				if (dy > touchSlop2) {
					beingDragged = true;
					lastRawY = rawY;
				}

				break;
			}
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP: {
				beingDragged = false;
				break;
			}
			default:
				break;
		}

		// The returned flag is the base class's intercept decision; the raw-Y check above only
		// advances lastRawY.
		beingDragged = super.handleInterceptTouchEvent(parent, child, ev);

		return beingDragged;
	}

	public boolean handleNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout,
										@NonNull AppBarLayout child, @NonNull View target,
										float velocityX, float velocityY){
		// Positive velocityY is an upward fling; the outer parent sees it only then and only while
		// springView reports isTop(), and its answer is ignored.
		if(velocityY > 0 && springView!= null && springView.isTop()){
			getChildHelper(coordinatorLayout).dispatchNestedPreFling(velocityX, velocityY);
		}
		return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
	}

	@Override
	public boolean handleNestedFling(@NonNull CoordinatorLayout coordinatorLayout,
									 @NonNull AppBarLayout child, @NonNull View target,
									 float velocityX, float velocityY, boolean consumed){
		// Every fling is offered to the outer parent first; then the base class updates its
		// RecyclerView and applies the default fling.
		getChildHelper(coordinatorLayout).dispatchNestedFling(velocityX, velocityY, consumed);

		return super.handleNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
	}

	@Override
	public boolean handleTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev){
		if(touchSlop2 < 0){
			touchSlop2 = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
		}

		appBarView = child;

		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				final int x = (int) (ev.getX() + 0.5f);
				final int y = (int) (ev.getY() + 0.5f);
				// Only the starting point is recorded here; the outer nested scroll was opened on
				// the press in handleInterceptTouchEvent.
				if (parent.isPointInChildBounds(child, x, y)) {
					lastRawY = (int) (ev.getRawY() + 0.5f);
				}
				break;
			}
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				// The outer nested scroll ends with the gesture.
				getChildHelper(parent).stopNestedScroll();

				if (springView != null && springView.isTop()) {
				}
				break;
			case MotionEvent.ACTION_MOVE: {
				if (springView != null) {
					final int rawY = (int) (ev.getRawY() + 0.5f) ;
					dragOffset = rawY - lastRawY;

					// As in the base class, the slop is removed once crossed: slop 8 and 20 px
					// down give 12.
					if (!beingDragged && Math.abs(dragOffset) > touchSlop2) {
						beingDragged = true;
						if(dragOffset > 0){
							dragOffset -= touchSlop2;
						} else {
							dragOffset += touchSlop2;
						}
					}

					if (beingDragged && springView != null) {
						lastRawY = rawY;

						// Forwarded only when the finger moves down while the bar's top is at the
						// parent's top, or at any time springView reports isTop().
						if ((dragOffset > 0 && child.getTop() == 0) || springView.isTop()) {
							// Negated into scroll direction: a finger moving down 12 px becomes dy
							// -12.
							final int dy = -dragOffset;

							getChildHelper(parent).dispatchNestedPreScroll(0, dy, consumedOffsets, null);
							// What the outer parent did not take as pre-scroll is offered as
							// unconsumed scroll; e.g. dy -12 with -5 consumed sends -7.
							int remainderDy = dy - consumedOffsets[1];
							if(remainderDy != 0){
								getChildHelper(parent).dispatchNestedScroll(0, 0, 0, remainderDy, null);
							}
						}
					}
				}
				break;
			}
			default:
				break;
		}

		// The base class still runs for every event; shouldBlockFling keeps it from moving the bar
		// while this branch forwards.
		return super.handleTouchEvent(parent, child, ev);
	}

	@Override
	boolean shouldBlockFling(View child) {
		// Mirrors the forwarding test in handleTouchEvent but reads the offset, where 0 means the
		// bar is fully expanded.
		return (dragOffset > 0 && getTopAndBottomOffset() == 0) || (springView!= null && springView.isTop());
	}

	@Override
	public boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {
		return handleInterceptTouchEvent(parent, (AppBarLayout)child, ev);
	}

	@Override
	public boolean onMeasureChild(CoordinatorLayout parent, AppBarLayout child, int parentWidthMeasureSpec,
			int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
		// Enabling on each measure makes the helper active before touch or nested-scroll
		// dispatches use it.
		setChildNestedScrollingEnabled(parent, true);
		return super.onMeasureChild(parent, child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
	}

	@Override
	public boolean onNestedFling(@NonNull CoordinatorLayout coordinatorLayout,
								 @NonNull View child, @NonNull View target,
								 float velocityX, float velocityY, boolean consumed) {
		return handleNestedFling(coordinatorLayout, (AppBarLayout)child, target, velocityX, velocityY, consumed);
	}

	@Override
	public boolean onNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout,
									@NonNull View child, @NonNull View target,
									float velocityX, float velocityY) {
		return handleNestedPreFling(coordinatorLayout, (AppBarLayout)child, target, velocityX, velocityY);
	}

	@Override
	public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int dx, int dy, int[] consumed, int type) {
		// The outer parent sees the pre-scroll before the app bar takes its share of what remains.
		int[] parentConsumed = new int[2];
		getChildHelper(coordinatorLayout).dispatchNestedPreScroll(dx, dy, parentConsumed, null);
		// The bar sees only what the outer parent left; e.g. dy 30 with 10 taken outside passes 20
		// to the bar.
		super.onNestedPreScroll(coordinatorLayout, abl, target, dx - parentConsumed[0], dy - parentConsumed[1], consumed, type);
		// Both shares are added into consumed so the inner scroller sees the total as used.
		consumed[0] += parentConsumed[0];
		consumed[1] += parentConsumed[1];
	}

	@Override
	public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
		// Only touch scrolls are forwarded, and only a leftover downward pull (dyUnconsumed < 0)
		// with the bar at the top, or any leftover while springView reports isTop(); the bar still
		// gets its own pass afterwards.
		if(((dyUnconsumed < 0 && abl.getTop() == 0) || (springView != null && springView.isTop())) && type == ViewCompat.TYPE_TOUCH) {
			getChildHelper(coordinatorLayout).dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, null);
		}

		super.onNestedScroll(coordinatorLayout, abl, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
	}

	@Override
	public void onNestedScrollAccepted(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
		handleNestedScrollAccepted(coordinatorLayout, (AppBarLayout)child, directTargetChild, target, axes, type);
	}

	@Override
	public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child,
			View directTargetChild, View target, int nestedScrollAxes, int type) {
		// Opens the outer nested scroll on the same axes before the base class clears the drag
		// target and cancels any fling.
		getChildHelper(coordinatorLayout).startNestedScroll(nestedScrollAxes);
		return super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes, type);
	}

	@Override
	public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int type) {
		// Closes the outer nested scroll before the base class records the target.
		getChildHelper(coordinatorLayout).stopNestedScroll();
		super.onStopNestedScroll(coordinatorLayout, child, target, type);
	}

	@Override
	public boolean onTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {
		return handleTouchEvent(parent, (AppBarLayout)child, ev);
	}
}
