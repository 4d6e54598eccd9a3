/*
 * Draws a placeholder page from fixed sections: a carousel banner with edge slivers, a row of
 * three avatar circles with caption bars and a thin divider, then rank rows repeated until the
 * bounds height is reached. Sizes are design units on a 750-unit-wide layout, scaled by width/750.
 * A change of bounds clears mRatio, and the next draw recomputes the sizes. The section paths are
 * rebuilt on every draw rather than cached.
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

public class MovieLoadingDrawable extends Drawable {

    /**
     * This paint is static and shared by every instance. The static block sets it up once.
     */
    private static Paint sPaint = new Paint();

    private static final float TOTAL_WIDTH = 750; // 占位图横向总宽度
    private static final float PADDING = 20; // 内边距
    private static final float TOPIC_FEED_IMAGE_HEIGHT = 132; // topic feed图片的高度
    private static final float TOPIC_FEED_IMAGE_WIDTH = 176; // topic feed图片的宽度
    private static final float TOPIC_FEED_TITLE_TOP_MARGIN = 46; // topic feed标题的顶部距顶部的距离
    private static final float TITLE_HEIGHT = 24; // 标题高度
    private static final float TOPIC_FEED_TITLE_GAP = 20; // topic feed之间的标题间隙
    private static final float TOPIC_FEED_TITLE_FIRST_LINE_WIDTH = 471; // topic feed的第一行标题的长度
    private static final float TOPIC_FEED_TITLE_SECOND_LINE_WIDTH = 233; // topic feed的第二行标题的长度
    private static final float DIVIDER_HEIGHT = 2; // topic feed下的分隔符的高度
    private static final float RANK_ITEM_WIDTH = 230; // 榜单的顶部小卡片的宽度
    private static final float RANK_ITEM_IMAGE_HEIGHT = 310; // 榜单的顶部小卡片图片高度
    private static final float RANK_ITEM_GAP = 8; // 榜单的顶部小卡片间间隔
    private static final float RANK_ITEM_NORMAL_MARGIN = 40; // 榜单的顶部结束隙
    private static final float TOPIC_ITEM_TITLE_MARGIN = 26; // 话题item标题到顶部小卡片的图片的距离
    private static final float TOPIC_ITEM_TITLE_WIDTH = 233; // 话题item标题标题的宽度
    private static final float LOOP_VIDEO_BOTTOM_MARGIN = 54; // 轮播的底边距
    private static final float LOOP_VIDEO_HEIGHT = 388; // 轮播图的主图的高度

    private float mRatio;
    private float mTotalWidth;
    private float mTotalHeight;
    private float mFeedItemHeight;
    private float mLoopVideoHeight;
    private float mRankListHeight;
    private Path mFeedItemPath;
    private static final String DEFAULT_COLOR = "#eeeeee";

    static {
        sPaint.setColor(Color.parseColor(DEFAULT_COLOR));
        sPaint.setAntiAlias(true);
        sPaint.setStyle(Paint.Style.FILL);
    }

    private Path getLoopVideoPath() {
        Path result = new Path();
        // Example at ratio 1 and width 750: the left sliver spans 0 to 20 across and 50 to 378
        // down, and the banner spans 30 to 720 across and 20 to 408 down. The right sliver spans
        // 730 to 750 across. The slivers are 60 units shorter than the banner, 30 at each end.
        result.addRect(0 * mRatio, (PADDING + 30) * mRatio, PADDING * mRatio, (PADDING + 30) * mRatio + (LOOP_VIDEO_HEIGHT - 60) * mRatio, Path.Direction.CW);
        result.addRect((PADDING + 10) * mRatio, PADDING * mRatio, mTotalWidth - (PADDING + 10) * mRatio, PADDING * mRatio + LOOP_VIDEO_HEIGHT * mRatio, Path.Direction.CW);
        result.addRect(mTotalWidth - PADDING * mRatio, (PADDING + 30) * mRatio, mTotalWidth, (PADDING + 30) * mRatio + (LOOP_VIDEO_HEIGHT - 60) * mRatio, Path.Direction.CW);
        return result;
    }

    private Path getRankPath() {
        Path result = new Path();
        // 顶部的小盒子
        float top = 0;
        float left = PADDING * mRatio;
        // Cards start at 20 and step by 238 until left reaches the width. At 750 they sit at 20,
        // 258, 496 and 734, so the last card runs off the right edge. top goes back to 0 after
        // each card so every column starts at the same height.
        for (; left < mTotalWidth; left = left + (RANK_ITEM_WIDTH + RANK_ITEM_GAP) * mRatio) {
            result.addRect(left, top, left + RANK_ITEM_WIDTH * mRatio, top + RANK_ITEM_IMAGE_HEIGHT * mRatio, Path.Direction.CW);
            top += (RANK_ITEM_IMAGE_HEIGHT + RANK_ITEM_NORMAL_MARGIN) * mRatio;
            result.addRect(left, top, left + RANK_ITEM_WIDTH * mRatio, top + TITLE_HEIGHT * mRatio, Path.Direction.CW);
            top = 0;
        }

        // 底部一个小盒子
        top = top + (RANK_ITEM_IMAGE_HEIGHT + RANK_ITEM_NORMAL_MARGIN + 64) * mRatio;
        left = (mTotalWidth - RANK_ITEM_WIDTH * mRatio) / 2;
        result.addRect(left, top, left + RANK_ITEM_WIDTH * mRatio, top + TITLE_HEIGHT * mRatio, Path.Direction.CW);
        return result;
    }

    private Path getRankPath2() {
        Path result = new Path();
        // 标题
        float top = 0;
        float left = PADDING * mRatio;

        // This offset of 38 is added without multiplying by mRatio.
        top = top + 38;
        // 第一个标题
        result.addRect(left, top, left + 180 * mRatio, top + TITLE_HEIGHT * mRatio, Path.Direction.CW);
        // 第二个标题
        left = RANK_ITEM_WIDTH * mRatio - PADDING * mRatio;
        // At ratio 1 the second title spans 150 to 210, ending 20 units before the first card's
        // right edge at 230.
        result.addRect(left - 60 * mRatio, top, left, top + TITLE_HEIGHT * mRatio, Path.Direction.CW);

        // 下方的小盒子

        top = 100 * mRatio;
        // This uses the same card stepping as getRankPath, with cards spanning 100 to 410 units
        // down.
        for (left = PADDING * mRatio; left < mTotalWidth; left = left + (RANK_ITEM_WIDTH + RANK_ITEM_GAP) * mRatio) {
            result.addRect(left, top, left + RANK_ITEM_WIDTH * mRatio, top + RANK_ITEM_IMAGE_HEIGHT * mRatio, Path.Direction.CW);
        }

        return result;
    }

    private Path getActivityPath() {
        Path result = new Path();

        // Three passes, 250 units apart, centre the circles at 115, 365 and 615 across and 70 down
        // with radius 40. Each caption bar spans 35 to 215 past its offset, and 130 to 154 down.
        for (float left = 0; left < 3; left++) {
            float time = left * (230 + 20) * mRatio;
            result.addCircle(75 * mRatio + 40 * mRatio + time, 30 * mRatio + 40 * mRatio, 40 * mRatio, Path.Direction.CW);
            result.addRect(time + 35 * mRatio, 130 * mRatio, time + 215 * mRatio, 154 * mRatio, Path.Direction.CW);
        }

        // This one-unit line at 194 sits at the bottom of the 194-unit section that draw steps
        // over after this path.
        result.addRect(PADDING * mRatio, 194 * mRatio,
                mTotalWidth - PADDING * mRatio, 194 * mRatio + 1 * mRatio, Path.Direction.CW);

        return result;
    }

    public MovieLoadingDrawable() {
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // No path is cached here, so only the sizes need to be recomputed for the new bounds.
        mRatio = 0f;
    }

    private void initValue() {
        Rect bounds = super.getBounds();
        mTotalWidth = bounds.right - bounds.left;
        mTotalHeight = bounds.bottom - bounds.top;
        mRatio = mTotalWidth / TOTAL_WIDTH;

        // The carousel height works out to 20 + 388 + 54 = 462 design units. The rank row step is
        // 236 units.
        mLoopVideoHeight = (PADDING + LOOP_VIDEO_HEIGHT + LOOP_VIDEO_BOTTOM_MARGIN) * mRatio;
        mRankListHeight = 542 * mRatio;
        mFeedItemHeight = 236 * mRatio;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // mRatio 0 means the values have not been computed yet. They are computed on the first
        // draw after the bounds change, from the bounds at that time.
        if (mRatio == 0f) {
            initValue();
        }
        canvas.save();
        canvas.drawPath(getLoopVideoPath(), sPaint);
        // 408 is PADDING + LOOP_VIDEO_HEIGHT, the banner's bottom edge.
        canvas.translate(0, 408 * mRatio);

        // The running height starts with the carousel and activity sections, which come to 602
        // units at ratio 1. At 750 by 1334, rows then start at 602, 838, 1074 and 1310, so four
        // are drawn.
        float drawnHeight = 408 * mRatio;

        canvas.drawPath(getActivityPath(), sPaint);
        canvas.translate(0, 194 * mRatio);
        drawnHeight = drawnHeight + 194 * mRatio;

        // Rank rows repeat until the accumulated height reaches the bounds height; zero-width
        // bounds draw none. The path is rebuilt on each pass.
        while (mFeedItemHeight > 0 && drawnHeight < mTotalHeight) {
            canvas.drawPath(getRankPath2(), sPaint);
            drawnHeight = drawnHeight + mFeedItemHeight;
            canvas.translate(0, mFeedItemHeight);
        }

        canvas.restore();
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
