package com.iqiyi.feeds;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.View;

public class ViewVisibility {
	private static final String TAG = "cmn";

	/**
	 * 检测一个view对应的区域的可见比例是否超过参数指定场景,主要用于验证上下滑动播放功能,这里传入整个view,而非播放器区域作为参数,
	 * 目的是简化计算;
	 * @param view 播放器所在的视图
	 * @param visibilityPortionRequire 要求的可见面积占比区域
	 * @return true表示满足
	 */
	public static boolean isAreaVisible(View view, float visibilityPortionRequire) {
		if (view == null) {
			return false;
		}
		try {
			long t1 = SystemClock.elapsedRealtime();
			//先取屏幕坐标
			Rect windowRect = new Rect();
			view.getWindowVisibleDisplayFrame(windowRect); //窗口开始的地方可能有状态栏之类的,这里取到的就不是详单于0了
			int[] locations = new int[2];
			view.getLocationInWindow(locations);
			int width = view.getWidth();
			if (width < 0) {
				width = 0;
			}
			int height = view.getHeight();
			if (height < 0) {
				height = 0;
			}
			Rect viewRect = new Rect(locations[0], locations[1], locations[0] + Math.abs(width), locations[1] + Math.abs(height));

			// 计算两个区域的交集
			int left = windowRect.left > viewRect.left ? windowRect.left : viewRect.left;
			int right = windowRect.right < viewRect.right ? windowRect.right : viewRect.right;
			int bottom = windowRect.bottom < viewRect.bottom ? windowRect.bottom : viewRect.bottom;
			int top = windowRect.top > viewRect.top ? windowRect.top : viewRect.top;


			int validWidth = left < right ? right - left : 0;
			int validHeight = top < bottom ? bottom - top : 0;

			float validPortion = validWidth * validHeight;

			// 不相交的情况应该不止左右
			// left < right <==> right - left > 0  <==> right - left = validWidth > 0
			// top < bottom <==> bottom - top > 0  <==> bottom - top = validHeight > 0
			// rright >= right , right <= rright;
			// left >= rleft, left < right =>  rleft < left <  right <= rright
			// rtop >= top, top < bottom => rtop < top < bottom <= rbottom
			Rect clippedAreaRect = new Rect();
			view.getLocalVisibleRect(clippedAreaRect);
			int clippedRight = clippedAreaRect.right;
			int clippedLeft = clippedAreaRect.left;
			int clippedBottom = clippedAreaRect.bottom;
			int clippedTop = clippedAreaRect.top;
			/*
			public final void	getHitRect (Rect outRect)
			Hit rectangle in parent's coordinates
			public void	getDrawingRect (Rect outRect)
			Return the visible drawing bounds of your view.
			这意味着部分遮挡的情况下，这个面积就不正确了，所以只能这样测.
			 */
			float visibleArea = validPortion / ((viewRect.right - viewRect.left) * (viewRect.bottom - viewRect.top));
			return visibleArea > visibilityPortionRequire;
		} catch (Exception ex) {
			return false;
		}
	}

	/**
	 * check if the {@param toBeCoveredView} is covered by the {@param coverView}
	 */
	public static boolean isCoveredBy(View toBeCoveredView, View coverView, int visiblePartPercent) {
		if (toBeCoveredView == null || coverView == null) {
			return false;
		}

		int[] locations = new int[2];
		toBeCoveredView.getLocationInWindow(locations);
		int[] coverLocations = new int[2];
		coverView.getLocationInWindow(coverLocations);
		// 屏幕默认从下往上看时需要忽略掉播放器顶部的一些像素,以便在这些像素区域存在其它view时判定为被覆盖
		coverLocations[1] -= (int) (toBeCoveredView.getHeight() * visiblePartPercent / 100.0f);

		Rect viewRect = new Rect(locations[0], locations[1], locations[0] + Math.abs(toBeCoveredView.getWidth()), locations[1] + Math.abs(toBeCoveredView.getHeight()));
		Rect coverRect = new Rect(coverLocations[0], coverLocations[1], coverLocations[0] + Math.abs(coverView.getWidth()),
				coverLocations[1] + Math.abs(coverView.getHeight()) + Math.abs((int)(toBeCoveredView.getHeight() * visiblePartPercent / 50.0f))); //覆盖区域下沿按比例加长

		//这里只要求垂直方向看上去覆盖了就行
		return coverRect.left < coverRect.right && coverRect.top < coverRect.bottom && coverRect.top <= viewRect.top
				&& coverRect.bottom >= viewRect.bottom;
	}
}
