/*
 * Draws a feed-list placeholder: one item skeleton repeated down the bounds, optionally under a
 * single header bar. The skeleton has an avatar circle, a button bar, text bars, a large content
 * block and a divider. Sizes are design units on a 750-unit-wide layout, scaled by width/750. A
 * change of bounds clears mRatio and the cached item path. The next draw then recomputes the sizes
 * in initValue and rebuilds the path from them.
 */
package com.iqiyi.news.widgets.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class FollowLoadingDrawableV2 extends Drawable {

    /**
     * This paint is static, so every instance shares it, and it is set up once in the static
     * block.
     */
    private static Paint sPaint = new Paint();

    private static final float CONTENT_HEIGHT = 400; // 图文信息流的内容区高度
    private static final float TOTAL_WIDTH = 750; // 占位图横向总宽度
    private static final float PADDING = 20; // 左右内容区域边距
    private static final float CIRCLE_RADIUS = 40; // UP主头像半径
    private static final float SUBSCRIBE_WIDTH = 100; // 关注按钮的宽度
    private static final float SUBSCRIBE_HEIGHT = 40; // 关注按钮的高度
    private static final float NORMAL_GAP = 26; // 头像到标题的距离
    private static final float FOLLOW_RECT_HEIGHT = 24; // 关注的人语句的高度
    private static final float FOLLOW_RECT_TOP_BOTTOM_MARGIN = 28; // 关注的人的矩形的上下边距
    private static final float BOTTOM_MARGIN = 80;  // 内容区到分隔线的距离
    private static final float TITLE_GAP = 20; // 标题到标题之间的间距
    private static final float TITLE_HEIGHT = 24; // 标题的高度
    private static final float SUB_TITLE_WIDTH = 400; // 简介的宽度
    private static final float SUB_TITLE_HEIGHT = 24; // 简介的高度
    private static final float DIVIDER_HEIGHT = 2;  // 分隔线的高度

    /**
     * A value of 0 means the sizes have not been computed for the current bounds. It also stays 0
     * for zero-width bounds, which makes every draw recompute.
     */
    private float mRatio;
    private float mTotalWidth;
    private float mTotalHeight;
    private float mFeedItemHeight;
    private float mFollowHeaderHeight;
    private Path mFeedItemPath;
    private static final String DEFAULT_COLOR = "#eeeeee";

    private boolean isDrawFollowHeader;

    static {
        sPaint.setColor(Color.parseColor(DEFAULT_COLOR));
        sPaint.setAntiAlias(true);
        sPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Built once per bounds and cached. It keeps the mRatio and mTotalWidth from that build.
     */
    private Path getFeedItemPath() {
        if (mFeedItemPath != null) {
            return mFeedItemPath;
        }

        mFeedItemPath = new Path();
        float top = PADDING * mRatio;
        float left = PADDING * mRatio;
        float right = mTotalWidth - PADDING * mRatio;
        float circleRadius = CIRCLE_RADIUS * mRatio;

        mFeedItemPath.addCircle(left + circleRadius, top + circleRadius, circleRadius, Path.Direction.CW);
        mFeedItemPath.addRect(right - SUBSCRIBE_WIDTH * mRatio, top + circleRadius - SUBSCRIBE_HEIGHT * mRatio / 2, right,
                top + circleRadius + SUBSCRIBE_HEIGHT * mRatio / 2, Path.Direction.CW);

        top = top + circleRadius * 2 + NORMAL_GAP * mRatio;
        mFeedItemPath.addRect(left, top, right,
                top + FOLLOW_RECT_HEIGHT * mRatio, Path.Direction.CW);

        top = top + (FOLLOW_RECT_HEIGHT  + TITLE_GAP) * mRatio;
        mFeedItemPath.addRect(left, top, left + SUB_TITLE_WIDTH * mRatio,
                top + TITLE_HEIGHT * mRatio, Path.Direction.CW);

        top = top + (TITLE_HEIGHT  + NORMAL_GAP) * mRatio;
        mFeedItemPath.addRect(left, top, right,
                top + CONTENT_HEIGHT * mRatio, Path.Direction.CW);

        top = top + (CONTENT_HEIGHT + BOTTOM_MARGIN) * mRatio;
        mFeedItemPath.addRect(left, top, right,
                top + DIVIDER_HEIGHT, Path.Direction.CW);

        return mFeedItemPath;
    }

    private Path getFollowHeaderPath() {
        Path result = new Path();
        // The bar spans 28 to 52 units, and the 80-unit header height leaves the same 28-unit
        // margin below it.
        float top = FOLLOW_RECT_TOP_BOTTOM_MARGIN * mRatio;
        float left = PADDING * mRatio;
        float right = mTotalWidth - PADDING * mRatio;

        result.addRect(left, top, right, top + FOLLOW_RECT_HEIGHT * mRatio, Path.Direction.CW);
        return result;
    }

    public FollowLoadingDrawableV2() {
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Clearing both values makes the next draw rebuild everything from the new bounds instead
        // of reusing a path sized for the old ones.
        mRatio = 0f;
        mFeedItemPath = null;
    }

    private void initValue() {
        Rect bounds = super.getBounds();
        mTotalWidth = bounds.right - bounds.left;
        mTotalHeight = bounds.bottom - bounds.top;
        mRatio = mTotalWidth / TOTAL_WIDTH;

        // The sum is 702 design units, which matches the bottom of the divider in getFeedItemPath.
        // It is the vertical step between items.
        mFeedItemHeight = (PADDING + CIRCLE_RADIUS * 2 + NORMAL_GAP + FOLLOW_RECT_HEIGHT
                + TITLE_GAP + TITLE_HEIGHT + NORMAL_GAP + CONTENT_HEIGHT + BOTTOM_MARGIN + DIVIDER_HEIGHT) * mRatio;
        mFollowHeaderHeight = 80 * mRatio;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // mRatio 0 means the values have not been computed yet. They are computed on the first
        // draw after the bounds change, from the bounds at that time.
        if (mRatio == 0f) {
            initValue();
        }
        canvas.save();
        float drawnHeight = 0;
        if (isDrawFollowHeader) {
            canvas.drawPath(getFollowHeaderPath(), sPaint);
            // The int cast drops the fractional part of the header height from the running total.
            drawnHeight = (int) (drawnHeight + mFollowHeaderHeight);
            canvas.translate(0, mFollowHeaderHeight);
        }

        Path feedItemPath = getFeedItemPath();
        // Items repeat until the running height reaches the bounds height, so the last one may be
        // cut off. The positive-height guard keeps zero-width bounds from looping forever. Example
        // at 750 by 1334 with the header: drawnHeight goes 80, 782, 1484, so two items are drawn.
        while (mFeedItemHeight > 0 && drawnHeight < mTotalHeight) {
            canvas.drawPath(feedItemPath, sPaint);
            drawnHeight = drawnHeight + mFeedItemHeight;
            canvas.translate(0, mFeedItemHeight);
        }

        canvas.restore();
    }

    public void setDrawFollowHeader(boolean drawFollowHeader) {
        // This takes effect on the next draw. Nothing here invalidates the drawable.
        isDrawFollowHeader = drawFollowHeader;
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        // Only the shapes are painted, so the background shows between them.
        return PixelFormat.TRANSLUCENT;
    }
}
