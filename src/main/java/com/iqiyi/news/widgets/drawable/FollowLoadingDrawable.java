/*
 * Draws a grey loading placeholder that fills its bounds. It can draw a row of circles across the
 * top, and then either discover blocks or feeds blocks stacked downward until they run past the
 * bottom edge. Every shape is laid out on a 640-unit-wide design grid and scaled evenly by
 * width/640 through scaleMatrix and transformPx. draw must set scaleX, rcRootView, itemHolderWidth
 * and scaleMatrix before calling any helper, because every helper reads them. The helpers
 * translate the canvas and leave it moved, so only the outer save/restore in draw puts it back.
 */
package com.iqiyi.news.widgets.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.iqiyi.App;
import com.iqiyi.feeds.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 关注发现的加载占位图
 */

public class FollowLoadingDrawable extends Drawable {
    @Retention(RetentionPolicy.SOURCE)
    public @interface HolderType {
    }

    /**
     * A value other than these two draws nothing below the circle row, because the switch in draw
     * has no default branch.
     */
    public static final int HOLDER_TYPE_DISCOVER = 1;
    public static final int HOLDER_TYPE_FEEDS = 2;

    /**
     * default draw discover type
     */
    int currentType = HOLDER_TYPE_DISCOVER;

    /**
     * 占位 item 的基准尺寸，绘制时按实际宽度缩放
     */
    final int HOLDER_ITEM_WIDTH = 640;
    /**
     * These are the design-unit heights of one block. Each is also the vertical step between
     * repeated copies, so a block's shapes must stay inside its height or they overlap the next
     * copy.
     */
    final int HOLDER_DISCOVER_ITEM_HEIGHT = 418;
    final int HOLDER_FEEDS_ITEM_HEIGHT = 278;


    /**
     * 圆形半径
     */
    int circleRadius = 45;
    /**
     * 圆形高度
     */
    int circleHeight = 236;
    /**
     * 圆形之间的间距
     */
    float circleOffset = 50;

    /**
     * One fill paint in #eeeeee is shared by every shape, so a color filter set on it applies to
     * all the grey shapes.
     */
    Paint mPaint;

    /**
     * These are recomputed on every draw. itemHolderWidth always equals rcRootView.width(), since
     * 640 * (width / 640) = width.
     */
    float itemHolderWidth;
    float holderFeedsItemHeight;
    float scaleX = 1;

    RectF rcRootView;
    RectF rcDisCoverHolder;
    /**
     * feed 的布局部分
     */
    RectF rcFeedsHolder;

    /**
     * makeFeedsHolder replaces this path on each call and it stays null until then, so it may only
     * be read after that call.
     */
    Path mImagePath;
    Matrix scaleMatrix;

    boolean isDrawCircle = true;
    boolean isDraw20pxDividing = false;

    public FollowLoadingDrawable() {
        initPaint();
        rcDisCoverHolder = new RectF(0, 0, HOLDER_ITEM_WIDTH, HOLDER_DISCOVER_ITEM_HEIGHT);
        rcFeedsHolder = new RectF(0, 0, HOLDER_ITEM_WIDTH, HOLDER_FEEDS_ITEM_HEIGHT);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();

        Rect rect = getBounds();
        Rect rectPadding = new Rect();
        super.getPadding(rectPadding);
        canvas.translate(rectPadding.left, rectPadding.top);

        // Example: with bounds 1080 wide and no padding, scaleX = 1080 / 640 = 1.6875, so a
        // 45-unit circle radius draws as about 75.9 px.
        rcRootView = new RectF(rectPadding.left, rectPadding.top, rect.width() - rectPadding.right, rect.height() - rectPadding.bottom);
        scaleX = rcRootView.width() / rcDisCoverHolder.width();
        // Empty bounds, or padding wider than the bounds, give a zero or negative scale, and
        // nothing is drawn. The restore keeps save and restore balanced.
        if (scaleX <= 0) {
            canvas.restore();
            return;
        }
        itemHolderWidth = rcDisCoverHolder.width() * scaleX;
        scaleMatrix = new Matrix();
        scaleMatrix.setScale(scaleX, scaleX);

        if (isDrawCircle) {
            drawCircle(canvas);
        }
        switch (currentType) {
            case HOLDER_TYPE_DISCOVER:
                // Blocks start below the circle row. With the default circleHeight of 236 and
                // scaleX 1.6875, that is 398.25 px down.
                drawDisCoverHolder(canvas, transformPx(circleHeight));
                break;
            case HOLDER_TYPE_FEEDS:
                // The divider covers design rows 185 to 205, and the feeds blocks move down 20
                // more units so the list starts lower by the divider's height.
                if (isDraw20pxDividing) {
                    Path mSegment2Path = make20pxDividing();
                    canvas.drawPath(mSegment2Path, mPaint);
                    drawFeedsHolder(canvas, transformPx(circleHeight + 20));
                } else {
                    drawFeedsHolder(canvas, transformPx(circleHeight));
                }
                break;
        }

        // This undoes the padding translate and every translate the helpers left behind.
        canvas.restore();
    }

    /**
     * Draws scaled copies of one circle, 2 * 45 + 50 = 140 units apart, starting 24 units in from
     * the left. Example at scale 1 and width 640: the limit is 640 + 1.5 * 140 = 850, so item
     * takes the values 0, 140, …, 840 and seven circles are drawn. all ends at 24 + 7 * 140 =
     * 1004, and translating by -1004 returns x to 0 for the blocks drawn after.
     */
    void drawCircle(Canvas canvas) {
        Path cycle = makeCircle();
        Path scaleCycle = new Path();
        cycle.transform(scaleMatrix, scaleCycle);
        canvas.translate(transformPx(24), 0);

        float all = transformPx(24);
        float offset = transformPx(circleRadius * 2 + circleOffset);
        for (float item = 0; item <= itemHolderWidth + offset * 1.5; item += offset) {
            canvas.drawPath(scaleCycle, mPaint);
            canvas.translate(offset, 0);
            all += offset;
        }

        canvas.translate(-all, 0);
    }

    /**
     * The loop counts from 0, not from offsetY, so it draws copies until it has covered the root
     * height plus 1.5 blocks. Example at scale 1 with a root height of 1000: the limit is 1627,
     * and copies are drawn at 0, 418, 836 and 1254, four in all.
     */
    void drawDisCoverHolder(Canvas canvas, float offsetY) {
        canvas.translate(0, offsetY);
        Path holder = makeDisCoverHolder();
        float height = rcDisCoverHolder.height() * scaleX;
        Path scaleHolder = new Path();
        holder.transform(scaleMatrix, scaleHolder);
        for (float all = 0; all <= rcRootView.height() + height * 1.5; all += height) {
            canvas.drawPath(scaleHolder, mPaint);
            canvas.translate(0, height);
        }
    }

    /**
     * makeFeedsHolder has to run before mImagePath is transformed, because that call creates the
     * path. The bounds of the scaled image rectangle, cut down to ints, place the app drawable,
     * which is drawn over the grey copy of the same rectangle in each block. At scale 1 that is
     * 470,116 to 584,138.
     */
    void drawFeedsHolder(Canvas canvas, float offsetY) {
        canvas.translate(0, offsetY);
        Path holder = makeFeedsHolder();
        float height = rcFeedsHolder.height() * scaleX;

        Path scaleHolder = new Path();
        Path imagePath = new Path();
        holder.transform(scaleMatrix, scaleHolder);
        mImagePath.transform(scaleMatrix, imagePath);
        RectF rcImagePath = new RectF();
        imagePath.computeBounds(rcImagePath, true);

        // The drawable is looked up from the application's resources on every draw.
        Drawable d = App.get().getResources().getDrawable(R.drawable.sn);
        d.setBounds(new Rect((int) rcImagePath.left, (int) rcImagePath.top, (int) rcImagePath.right, (int) rcImagePath.bottom));
        for (float all = 0; all <= rcRootView.height() + height * 1.5; all += height) {
            canvas.drawPath(scaleHolder, mPaint);
            d.draw(canvas);
            canvas.translate(0, height);
        }
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // The filter reaches only the shapes drawn with mPaint. The image drawable in feeds blocks
        // draws with its own paint.
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // The gaps between shapes are left unpainted, so whatever lies behind shows through.
        return PixelFormat.TRANSLUCENT;
    }

    void initPaint() {
        mPaint = new Paint();
        mPaint.setColor(Color.parseColor("#eeeeee"));
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * @return float
     */
    float transformPx(float px) {
        // This reads scaleX from the latest draw, which starts at 1 until the first draw, so
        // values taken outside draw may use an old scale.
        return scaleX * px;
    }

    /**
     * @param offset holder circle height
     */
    public void setCircleHeight(int offset) {
        // This value places the blocks' top edge and also sets the circle centre's y (circleHeight
        // / 2 + 8, in integer arithmetic). A value of 0 starts the blocks at the top of the
        // bounds.
        this.circleHeight = offset;
    }

    /**
     * @param drawHolderType {@link #HOLDER_TYPE_DISCOVER} & {@link #HOLDER_TYPE_FEEDS}
     */
    public void setDrawHolderType(int drawHolderType) {
        // This takes effect on the next draw. Nothing here invalidates the drawable.
        this.currentType = drawHolderType;
    }

    /**
     * @param isDrawCircle whether draw top circle
     */
    public void setIsDrawCircle(boolean isDrawCircle) {
        this.isDrawCircle = isDrawCircle;
    }

    /**
     * @param isDraw20pxDividing whether draw a 20px divider above the feeds holder
     */
    public void setIsDraw20pxDividing(boolean isDraw20pxDividing) {
        this.isDraw20pxDividing = isDraw20pxDividing;
    }

    /**
     * @return 20px 分割子
     */
    Path make20pxDividing() {
        // The height stays in design units and is scaled with transformPx. The width comes from
        // itemHolderWidth, so this is only valid inside draw.
        float height = 20;
        float offsetY = transformPx(185);
        Path mSegment2Path = new Path();
        mSegment2Path.addRect(0, offsetY, itemHolderWidth, offsetY + transformPx(height), Path.Direction.CW);
        return mSegment2Path;
    }

    /**
     * @return draw circle path
     */
    Path makeCircle() {
        Path circlePath = new Path();
        // The centre x of 45 - 8 = 37 with a radius of 45 puts the left edge 8 units before the
        // origin. With the 24-unit shift in drawCircle, the first circle starts at x 16. For
        // circleHeight 236 the centre y is 126, so the circle spans 81 to 171.
        circlePath.addCircle(circleRadius - 8, circleHeight / 2 + 8, circleRadius, Path.Direction.CW);
        return circlePath;
    }

    /**
     * @return discover holder which looks a little complicated
     */
    Path makeDisCoverHolder() {
        final float HOLDER_TITLE_GAP = 20;

        Path holderPath = new Path();

        float left = 0;
        float top = 0;
        float width = 640;
        float height = 8;
        holderPath.addRect(left, top, width, top + height, Path.Direction.CW);

        // This centres the title bar: (640 - 40 - 370) / 2 + 20 = 135, so it spans 135 to 505,
        // symmetric about 320.
        left = (width - HOLDER_TITLE_GAP * 2 - 370) / 2 + HOLDER_TITLE_GAP;
        top = 28;
        width = 370;
        height = 20;
        holderPath.addRect(left, top, width + left, top + height, Path.Direction.CW);

        // The large block spans rows 84 to 384, which leaves 34 units of gap before the next copy
        // at 418.
        holderPath.addRect(0, 84, 640, 384, Path.Direction.CW);

        return holderPath;
    }

    /**
     * @return feeds holder with image needing specially dealing
     */
    Path makeFeedsHolder() {
        // This local radius of 20 hides the 45-unit field, so the avatar is centred at 40,40 with
        // radius 20.
        final float circleRadius = 20;
        final int PIXEL_40 = 40;
        final float HOLDER_TITLE_GAP = 20;
        Path holderPath = new Path();
        holderPath.addCircle(PIXEL_40, circleRadius * 2, circleRadius, Path.Direction.CW);

        float left = circleRadius * 4;
        float top = circleRadius * 1.75f;
        float width = 98;
        float height = 10;
        holderPath.addRect(left, top, width + left, top + height, Path.Direction.CW);

        left = circleRadius;
        top = circleRadius * 4;
        width = 376;
        height = 10;
        holderPath.addRect(left, top, width + left, top + height, Path.Direction.CW);

        top = circleRadius * 5.5f;
        width = 236;
        holderPath.addRect(left, top, width + left, top + height, Path.Direction.CW);

        // The image block starts at 20 + 396 + 20 = 436 and spans 436 to 618 across and 58 to 196
        // down.
        left = circleRadius + 396 + HOLDER_TITLE_GAP;
        top = 58;
        width = 182;
        height = 138;
        holderPath.addRect(left, top, width + left, top + height, Path.Direction.CW);


        left = 0;
        top = 276;
        width = 640;
        height = 2;
        // The 2-unit bar at 276 to 278 fills the last rows of the 278-unit block and acts as the
        // line between copies.
        holderPath.addRect(left, top, width, top + height, Path.Direction.CW);

        /**
         * image holder should be draw with app drawable image
         * so we should draw it another dispatch
         */
        left = 470;
        top = 116;
        width = 114;
        height = 22;
        mImagePath = new Path();
        mImagePath.addRect(left, top, width + left, top + height, Path.Direction.CW);
        // The image rectangle is also filled grey as part of the holder path. drawFeedsHolder then
        // draws the app drawable on top of it.
        holderPath.addPath(mImagePath);

        return holderPath;
    }
}
