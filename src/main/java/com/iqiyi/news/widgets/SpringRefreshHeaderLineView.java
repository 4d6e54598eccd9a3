/*
 * Draws a horizontal line that animates with the pull-to-refresh drag distance. onDropAnim stores
 * the distance and triggers redraws, setmRefreshHeight derives the phase thresholds from the
 * refresh height, and onLayout sizes the segments from the view width. Nothing is drawn until
 * isNeedShow and isForceNeedShow are both true and a nonzero distance is stored.
 */
package com.iqiyi.news.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.iqiyi.news.DensityUtils;

/**
 * 下拉刷新UI交互
 */
public class SpringRefreshHeaderLineView extends View
{
	//累计滑动的distance
	int dy;
	//终点值
	int mRefreshHeight;
	int mStartHeight;
	int mLevelHeight;
	int mLimitHeight;
	Paint mPaint;
	//分割线宽度
	static final int LINE_WIDTH = 1;
	//分割线颜色
	int mLineColor = 0xffffb500;
	//分割留长度占边框的比例
	double mLineDegree = 0.25;
	// 中间开始的比例
	double mStartPosition = 0;
	double mLevelPosition = 0.6;
	double mLimitPosition = 0.8;
	//中间点坐标
	int mCenterX;
	//分割线长度
	int mLineWidth;
	int mWidth;
	// 是否需要显示
	public boolean isNeedShow = false;
	
	public boolean isForceNeedShow = true;

	public SpringRefreshHeaderLineView(Context context) {
		super(context);
		init();
	}

	public SpringRefreshHeaderLineView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SpringRefreshHeaderLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	//下拉分割线动画
	void drawLine(Canvas canvas)
	{
		// In phase one, two segments a quarter of the width long slide in from the edges. With
		// width 1000 and progress 0.5 they cover 125–375 and 625–875, and they meet at the centre
		// as progress nears 1.
		if(dy >= mStartHeight && dy < mLevelHeight)
		{
			float degreeHeight = (dy - mStartHeight) * 1f / (mLevelHeight - mStartHeight);
			canvas.save();
			canvas.translate((mCenterX - mLineWidth) * degreeHeight, 0);
			canvas.drawLine(0, 0, mLineWidth, 0, mPaint);
			// Shifting back by twice the offset makes the right segment mirror the left one.
			canvas.translate((mCenterX - mLineWidth) * degreeHeight * -2, 0);
			canvas.drawLine(mWidth, 0, mWidth - mLineWidth, 0, mPaint);
			canvas.restore();
		}
		else if(dy >= mLevelHeight && dy < mRefreshHeight)
		{
			// In phase two, one centred segment shrinks from half the width to nothing as dy nears
			// mRefreshHeight. At or past mRefreshHeight nothing is drawn.
			float degreeHeight = (dy - mLevelHeight) * 1f / (mRefreshHeight - mLevelHeight);
			int length = (int)((1 - degreeHeight) * mLineWidth);
			canvas.drawLine(mCenterX-length, 0, length+mCenterX, 0, mPaint);
		}
	}

	void init()
	{
		mPaint = new Paint();
		mPaint.setColor(mLineColor);
		mPaint.setStrokeWidth(DensityUtils.dip2px(getContext(), LINE_WIDTH));
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.FILL);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (isNeedShow && isForceNeedShow)
		{
			if(dy != 0)
			{
				drawLine(canvas);
			}
		}
	}


	public void onDropAnim(View v, int dy)
	{
		// A negative distance keeps the last stored value, and a redraw is requested only once dy
		// reaches mStartHeight.
		if(dy >= 0)
		{
			this.dy = dy;
		}
		if(dy >= mStartHeight)
		{
			invalidate();
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		mWidth = getWidth();
		mCenterX = mWidth / 2;
		mLineWidth = (int)(mWidth * mLineDegree);
	}

	void reset()
	{
		dy = 0;
	}

	public void setmRefreshHeight(int height)
	{
		mRefreshHeight = height > 0 ? height : 0;

		// Thresholds already set above zero are kept. With height 200 the defaults are 0, 120 and
		// 160.
		mStartHeight = mStartHeight > 0 ? mStartHeight : (int) (mStartPosition * height);
		mLevelHeight = mLevelHeight > 0 ? mLevelHeight : (int) (mLevelPosition * height);
		mLimitHeight = mLimitHeight > 0 ? mLimitHeight : (int) (mLimitPosition * height);
	}
}
