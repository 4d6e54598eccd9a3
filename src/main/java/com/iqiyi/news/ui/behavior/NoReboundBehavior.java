/*
 * Lets the user drag and fling an AppBarLayout directly, with its own touch tracking and fling in
 * place of the default ones. onInterceptTouchEvent claims a gesture once vertical movement passes
 * the touch slop. onTouchEvent then moves the bar through this behavior's own nested pre-scroll
 * (collapse) or nested scroll (expand) hooks, and on release feeds the tracked velocity into an
 * OverScroller bounded by the bar's scroll range. Each fling step is a FlingRunnable posted on the
 * animation frame, and a new fling, a press or a new nested scroll removes it. Dragging is allowed
 * only while the last nested-scroll target sits at its top; that target is recorded when a nested
 * scroll stops and dropped when one starts.
 */
package com.iqiyi.news.ui.behavior;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

import com.iqiyi.news.FlingRunnable;
import com.iqiyi.news.widgets.RippleViewV2;

import java.lang.ref.WeakReference;

/****************************
 * AppBarLayout的Behavior：自己处理拖拽和fling，避免回弹
 */
public class NoReboundBehavior extends AppBarLayout.Behavior {

	/**
	 * 用于优化fling的逻辑
	 */
	RecyclerView recyclerView;
	/**
	 * Scaled touch slop in pixels, read lazily on the first touch event; -1 means it has not been
	 * read yet.
	 */
	private int touchSlop = -1;
	/**
	 * Pending fling step posted to the app bar; kept so a later fling, a new touch or a new nested
	 * scroll can remove it with removeCallbacks.
	 */
	FlingRunnable flingRunnable;
	static final Interpolator FLING_INTERPOLATOR = new FlingInterpolator();

	public NoReboundBehavior(){

	}

	public NoReboundBehavior(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private int lastTouchY;
	/**
	 * -1 means no pointer is being tracked.
	 */
	private int activePointerId = -1;
	/**
	 * Reused output array for onNestedPreScroll during drags, so MOVE events do not allocate; the
	 * subclass passes it to its dispatches too.
	 */
	public final int[] consumedOffsets = new int[2];
	private VelocityTracker velocityTracker;
	/**
	 * 最近一次嵌套滚动的目标View，用于判断子View能否滚动
	 */
	private WeakReference<View> scrollTargetRef;
	private boolean beingDragged;
	/**
	 * Created on the first fling with the quintic interpolator and reused by every later fling.
	 */
	public OverScroller scroller;

	/**************************
	 * 从后往前查找可见且开启了嵌套滚动的RecyclerView
	 **************************/
	private RecyclerView findRecyclerView(View view){
		// Depth-first search: the view itself is checked first, then its children from last to
		// first, and the first match is returned, or null if none matches.
		if (view != null) {
			if (isScrollableChild(view)) {
				return (RecyclerView) view;
			}
			if(view instanceof ViewGroup){
				RecyclerView ret = null;
				ViewGroup viewGroup = (ViewGroup) view;
				for(int i = viewGroup.getChildCount() - 1; i >=0; i--){
					ret = findRecyclerView(viewGroup.getChildAt(i));
					if(ret != null){
						return ret;
					}
				}
			}
		}
		return null;
	}

	/**
	 * 开启了嵌套滚动且可见的RecyclerView（RippleViewV2除外）
	 */
	private boolean isScrollableChild(View view) {
		// Checked before the RecyclerView test, so a RippleViewV2 is excluded even if it is a
		// RecyclerView.
		if(view instanceof RippleViewV2){
			return false;
		}else if(view instanceof RecyclerView) {
			// getLocalVisibleRect is true when any part of the view is visible; a throwaway Rect
			// is allocated on each call.
			return ((RecyclerView)view).isNestedScrollingEnabled() && view.getLocalVisibleRect(new Rect());
		}
		return false;
	}

	void initVelocityTracker(){
		// One tracker serves a whole gesture; it is recycled and nulled on UP or CANCEL.
		if(velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
	}

	void fling(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout,
			   int minOffset, int maxOffset, float velocityY) {
		// Only one fling runs at a time: the pending step of an earlier fling is removed first.
		if (flingRunnable != null) {
			appBarLayout.removeCallbacks(flingRunnable);
			flingRunnable = null;
		}

		if(scroller == null) {
			scroller = new OverScroller(appBarLayout.getContext(), FLING_INTERPOLATOR);
		}

		// Starts from the current offset, with y clamped to [minOffset, maxOffset]; e.g. with
		// range 300, offset -100 and velocity -2000 px/s it moves toward -300 and stops there at
		// the latest.
		scroller.fling(
				0,
				getTopAndBottomOffset(), // curr
				0,
				Math.round(velocityY), // velocity.
				0, 0, // x
				minOffset, maxOffset); // y

		// When the fling finishes at once, the gesture ends right away with a null target, which
		// leaves scrollTargetRef unchanged.
		if(scroller.computeScrollOffset()){
			flingRunnable = new FlingRunnable(this, coordinatorLayout, appBarLayout);
			ViewCompat.postOnAnimation(appBarLayout, flingRunnable);
		} else {
			onStopNestedScroll(coordinatorLayout, appBarLayout, null, ViewCompat.TYPE_TOUCH);
		}
	}

	void updateRecyclerView(View target){
		// Keeps the cached list while it is still visible; otherwise it searches target's subtree,
		// which may leave the field null.
		if(recyclerView == null || !recyclerView.getLocalVisibleRect(new Rect())){
			recyclerView = findRecyclerView(target);
		}
	}

	public boolean handleInterceptTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev){
		if(touchSlop < 0){
			touchSlop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
		}

		final int action = ev.getAction();

		//已经在拖拽中，继续拦截MOVE
		if (action == MotionEvent.ACTION_MOVE && beingDragged) {
			return true;
		}

		switch (action) {
			case MotionEvent.ACTION_DOWN: {
				beingDragged = false;
				// Adding 0.5 rounds to the nearest pixel instead of truncating.
				final int x = (int) (ev.getX() + 0.5f);
				final int y = (int) (ev.getY() + 0.5f);
				// Tracking starts only when the bar may be dragged and the press lands on it.
				if (canDragView(child) && parent.isPointInChildBounds(child, x, y)) {
					lastTouchY = y;
					activePointerId = ev.getPointerId(0);
					initVelocityTracker();

					// A press on the bar halts the list's own settling fling so the two do not
					// move at once.
					if(recyclerView != null && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING){
						recyclerView.stopScroll();
					}
				}

				// Any press, on the bar or not, cancels a running bar fling.
				if (flingRunnable != null) {
					child.removeCallbacks(flingRunnable);
					flingRunnable = null;
				}
				break;
			}

			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				beingDragged = false;
				activePointerId = -1;

				if (velocityTracker != null) {
					velocityTracker.recycle();
					velocityTracker = null;
				}
				break;

			case MotionEvent.ACTION_MOVE:
				final int activePointerId = this.activePointerId;
				if (activePointerId == -1) {
					break;
				}

				final int pointerIndex = ev.findPointerIndex(activePointerId);
				if (pointerIndex == -1) {
					break;
				}

				final int y = (int) ev.getY(pointerIndex);
				final int yDiff = Math.abs(y - lastTouchY);
				// Only movement beyond the slop starts a drag; lastTouchY is reset here so
				// handleTouchEvent measures from this point.
				if (yDiff > touchSlop) {
					beingDragged = true;
					lastTouchY = y;
				}
				break;
		}

		if(velocityTracker != null) velocityTracker.addMovement(ev);

		// Returning true hands the rest of the gesture to onTouchEvent.
		return beingDragged;
	}

	public boolean handleNestedFling(@NonNull CoordinatorLayout coordinatorLayout,
									 @NonNull AppBarLayout child, @NonNull View target,
									 float velocityX, float velocityY, boolean consumed){
		updateRecyclerView(target);

		return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
	}

	public boolean handleTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev){
		if (touchSlop < 0) {
			touchSlop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
		}

		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				final int x = (int) ev.getX();
				final int y = (int) ev.getY();
				// Returning false for a press off the bar, or while dragging is not allowed, tells
				// CoordinatorLayout this behavior does not take the gesture.
				if (parent.isPointInChildBounds(child, x, y) && canDragView(child)) {
					lastTouchY = y;
					activePointerId = ev.getPointerId(0);
					initVelocityTracker();
				} else {
					return false;
				}
				break;
			}
			case MotionEvent.ACTION_UP:
				if (velocityTracker != null) {
					velocityTracker.addMovement(ev);
					// Units of 1000 give pixels per second; a negative yVel means the finger moved
					// up and flings toward the collapsed bound.
					velocityTracker.computeCurrentVelocity(1000);
					float yVel = velocityTracker.getYVelocity();
					if (!shouldBlockFling(child)) {
						// Offsets range from -totalScrollRange (collapsed) to 0 (expanded).
						fling(parent, child, -child.getTotalScrollRange(), 0, yVel);
					}
				}
				// fall through
			case MotionEvent.ACTION_CANCEL:
				beingDragged = false;
				activePointerId = -1;

				if (velocityTracker != null) {
					velocityTracker.recycle();
					velocityTracker = null;
				}
				break;

			case MotionEvent.ACTION_MOVE:
				final int pointerIndex = ev.findPointerIndex(activePointerId);
				if (pointerIndex == -1) {
					return false;
				}

				final int y = (int) ev.getY(pointerIndex);
				// Positive dy means the finger moved up, matching the scroll direction.
				int dy = lastTouchY - y;

				if (!beingDragged && Math.abs(dy) > touchSlop) {
					beingDragged = true;
					//越过阈值后减去touchSlop
					if (dy > 0) {
						dy -= touchSlop;
					} else {
						dy += touchSlop;
					}

				}

				if (beingDragged) {
					lastTouchY = y;

					if (!shouldBlockFling(child)) {
						// We're being dragged so scroll the ABL
						if (dy > 0) {
							onNestedPreScroll(parent, child, null, 0, dy, consumedOffsets, ViewCompat.TYPE_TOUCH);
						} else {
							onNestedScroll(parent, child, null, 0, 0, 0, dy, ViewCompat.TYPE_TOUCH);
						}
					}
				}
				break;
			default:
				break;
		}

		if (velocityTracker != null) {
			velocityTracker.addMovement(ev);
		}
		// Every event after an accepted press is consumed.
		return true;
	}

	/**
	 * Hook for subclasses: true stops both drag scrolling and the release fling of the bar; here
	 * it is always false.
	 */
	boolean shouldBlockFling(View child) {
		return false;
	}


	/**
	 * only when the inner view can not scroll upwards, can the appBarLayout be dragged
	 */
	@Override
	boolean canDragView(AppBarLayout view) {
		// With no recorded target (none since the last nested scroll started), dragging is
		// allowed.
		boolean canDrag = true;

		if(scrollTargetRef != null){
			View innerView = scrollTargetRef.get();

			// A target that was collected, is hidden, or can still scroll up toward its top blocks
			// dragging.
			canDrag = innerView != null && innerView.isShown() && !innerView.canScrollVertically(-1);
		}

		return canDrag;
	}

	@Override
	public boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {
		return handleInterceptTouchEvent(parent, (AppBarLayout)child, ev);
	}

	@Override
	public boolean onNestedFling(@NonNull CoordinatorLayout coordinatorLayout,
								 @NonNull View child, @NonNull View target,
								 float velocityX, float velocityY, boolean consumed) {
		return handleNestedFling(coordinatorLayout, (AppBarLayout)child, target, velocityX, velocityY, consumed);
	}

	@Override
	public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child,
			View directTargetChild, View target, int nestedScrollAxes, int type) {
		// The target is forgotten while a nested scroll runs, so canDragView returns true until it
		// stops.
		scrollTargetRef = null;

		//开始新的嵌套滚动时停止正在进行的fling
		if(flingRunnable != null){
			child.removeCallbacks(flingRunnable);
			flingRunnable = null;
		}

		return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
	}

	@Override
	public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int type) {
		// A null target, as fling() sends, keeps the view recorded earlier.
		if(target != null){
			scrollTargetRef = new WeakReference<>(target);
		}
		super.onStopNestedScroll(coordinatorLayout, child, target, type);
	}

	@Override
	public boolean onTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {
		return handleTouchEvent( parent, (AppBarLayout)child, ev);
	}
}
