/*
 * Draws a skeleton of a feed list scaled to the drawable's bounds: layout sizes are design units
 * at a 750-unit width, and mRatio (bounds width / 750) turns them into pixels. Each item is one
 * #eeeeee path, a top bar, a full-width image block, title and description bars and a divider,
 * overlaid by a #fafafa path holding a bar and an image box inside the image block. draw()
 * computes the scale lazily after onBoundsChange() clears it, then repeats the item down the
 * canvas, shifting by mFeedItemHeight until the bounds height is covered.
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

public class UserInfoDynamicDrawable extends Drawable {

    private static final float TOTAL_WIDTH = 750;
    private static final float PADDING = 20;
    //line
    private static final float STEP_1_PADDING_TOP = 26;
    private static final float STEP_1_WIDTH = 400;
    private static final float STEP_1_HEIGHT = 24;

    private static final float STEP_2_PADDING_TOP = 26;
    private static final float STEP_2_HEIGHT = 490;

    private static final float STEP_3_PADDING_TOP = 30;
    private static final float STEP_3_WIDTH = 100;
    private static final float STEP_3_HEIGHT = 24;

    private static final float STEP_4_PADDING_TOP = 26;
    private static final float STEP_4_WIDTH = 400;
    private static final float STEP_4_HEIGHT = 24;

    private static final float STEP_5_PADDING_TOP = 80;
    private static final float STEP_5_HEIGHT = 1 * 2;
    private static final float STEP_2_INNER_IMAGE_WIDTH = 300;
    private static final float STEP_2_INNER_IMAGE_HEIGHT = 400;

    private static final String DEFAULT_COLOR = "#eeeeee";
    private static final String INNER_COLOR = "#fafafa";
    private static final float STEP_2_INNER_LINE_PADDING_TOP = 24;
    private static final float STEP_2_INNER_LINE_HEIGHT = 24;
    private static final float STEP_2_INNER_IMAGE_PADDING_TOP = 24;


    private float mWidth;
    private float mHeight;
    private float mRatio;
    /**
     * Vertical step between repeated items: the sum of every STEP_* height and padding, 752 design
     * units, times mRatio.
     */
    private float mFeedItemHeight;

    /**
     * Static, so it is shared by every instance; draw() sets its colour before each path.
     */
    private static Paint sPaint = new Paint();

    static {
        int color = Color.parseColor(DEFAULT_COLOR);
        sPaint.setColor(color);
        sPaint.setAntiAlias(true);
        sPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Each block's top is the previous block's bottom plus its own padding; at ratio 1 the blocks
     * start at y 26, 76, 596, 646 and 750.
     */
    private Path getFeedItemPath(){
        Path path = new Path();
        //menu&user
        float startX = PADDING * mRatio;
        float startY = STEP_1_PADDING_TOP * mRatio;
        float width = STEP_1_WIDTH * mRatio;
        float height = STEP_1_HEIGHT * mRatio;
        path.addRect(startX, startY, startX + width, startY + height,
                Path.Direction.CW);

        //image
        startX = 0;
        startY += STEP_1_HEIGHT * mRatio + STEP_2_PADDING_TOP * mRatio;
        width = mWidth;
        height = STEP_2_HEIGHT * mRatio;
        path.addRect(startX, startY, startX + width, startY + height,
                Path.Direction.CW);

        //title
        startX = PADDING * mRatio;
        startY += STEP_2_HEIGHT *  mRatio + STEP_3_PADDING_TOP * mRatio;
        width = STEP_3_WIDTH * mRatio;
        height = STEP_3_HEIGHT * mRatio;
        path.addRect(startX, startY, startX + width, startY + height,
                Path.Direction.CW);

        //desc
        startX = PADDING * mRatio;
        startY += STEP_3_HEIGHT * mRatio + STEP_4_PADDING_TOP * mRatio;
        width = STEP_4_WIDTH * mRatio;
        height = STEP_4_HEIGHT * mRatio;
        path.addRect(startX, startY, startX + width, startY + height,
                Path.Direction.CW);

        //line
        startX = PADDING * mRatio;
        startY += STEP_4_HEIGHT * mRatio + STEP_5_PADDING_TOP * mRatio;
        width = mWidth - 2 * PADDING * mRatio;
        // The divider height is STEP_5_HEIGHT * 2 in raw pixels, not scaled by mRatio, while
        // mFeedItemHeight counts STEP_5_HEIGHT design units.
        height = STEP_5_HEIGHT * 2;
        path.addRect(startX, startY, startX + width, startY + height, Path.Direction.CW);

        return path;
    }

    private Path getInnerItemPath(){
        Path innerItempPath = new Path();

        // Placed inside the image block: its top is the block's top (76 units) plus 24, so at
        // ratio 1 the bar spans y 100 to 124 and runs to the right edge.
        float x = PADDING * mRatio;
        float y = (STEP_1_HEIGHT + STEP_1_PADDING_TOP +
                STEP_2_INNER_LINE_PADDING_TOP +
                STEP_2_PADDING_TOP
        ) * mRatio;
        float right = mWidth;
        float height = STEP_2_INNER_LINE_HEIGHT * mRatio;
        innerItempPath.addRect(x, y, right, y + height, Path.Direction.CW);

        x = PADDING * mRatio;
        // The image box starts 24 units below the bar, at 148 at ratio 1, and ends at 548, inside
        // the image block's bottom of 566.
        y += height + STEP_2_INNER_IMAGE_PADDING_TOP * mRatio;
        float width = STEP_2_INNER_IMAGE_WIDTH * mRatio;
        height = STEP_2_INNER_IMAGE_HEIGHT * mRatio;
        innerItempPath.addRect(x, y, x + width, y + height, Path.Direction.CW);

        return innerItempPath;
    }

    /**
     * Reads the current bounds; with zero width mRatio stays zero, so draw() calls init() again on
     * its next call.
     */
    private void init(){
        Rect bounds = getBounds();
        mWidth = bounds.width();
        mHeight = bounds.height();
        // A zero mRatio marks "not initialised" for draw(); onBoundsChange resets it.
        mRatio = mWidth /TOTAL_WIDTH;
        mFeedItemHeight = mRatio * (STEP_1_HEIGHT
                + STEP_1_PADDING_TOP
                + STEP_2_PADDING_TOP
                + STEP_2_HEIGHT
                + STEP_3_HEIGHT
                + STEP_3_PADDING_TOP
                + STEP_4_HEIGHT
                + STEP_4_PADDING_TOP
                + STEP_5_HEIGHT
                + STEP_5_PADDING_TOP);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        mRatio = 0;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (mRatio == 0) {
           init();
        }
        // Stops on empty or tiny bounds: with a step under one pixel the truncated int y below
        // would stay at 0 and the loop would never end.
        if (mFeedItemHeight < 1) {
            return;
        }
        // restore() undoes the per-item translations, which the paths rely on since they are
        // always built at the origin.
        canvas.save();
        int y = 0;
        while (y < mHeight) {
            Path p = getFeedItemPath();
            // Both paths share sPaint, so the colour is set before each one.
            int color = Color.parseColor(DEFAULT_COLOR);
            sPaint.setColor(color);
            canvas.drawPath(p, sPaint);

            color = Color.parseColor(INNER_COLOR);
            sPaint.setColor(color);
            canvas.drawPath(getInnerItemPath(), sPaint);
            canvas.translate(0, mFeedItemHeight);
            // y is truncated to an int while the canvas moves by the float step, so y can lag:
            // with a step of 752.5 and a height of 1505, y is 1504 after two items and a third is
            // drawn at offset 1505.
            y = (int) (y + mFeedItemHeight);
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
        // TRANSLUCENT because only the shapes are painted and the rest of the bounds stays clear.
        return PixelFormat.TRANSLUCENT;
    }
}
