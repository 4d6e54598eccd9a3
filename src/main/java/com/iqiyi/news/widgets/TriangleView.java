/*
 * Draws a filled triangle pointing up or down inside a box kept at a 2:1 width-to-height ratio.
 * init reads direction and colour from XML attributes, onMeasure shrinks one side to keep the
 * ratio, onSizeChanged places the three corners for the chosen direction, and draw fills the path
 * through them on top of the normal view drawing.
 */
package com.iqiyi.news.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.iqiyi.news.R;

public class TriangleView extends View {
    static final int UP = 0;
    static final int DOWN = 1;
    int mOrientation = UP;

    Point mPoint1;
    Point mPoint2;
    Point mPoint3;

    Paint sPaint;
    /**
     * Static, so one Path is shared by every instance; draw resets and rebuilds it each time
     * before painting.
     */
    static Path sPath;
    int mColor = 0xFFFFFF;

    public TriangleView(Context context) {
        super(context);
        init(context, null);
    }

    public TriangleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TriangleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        sPath.reset();
        sPath.moveTo(mPoint1.x, mPoint1.y);
        sPath.lineTo(mPoint2.x, mPoint2.y);
        sPath.lineTo(mPoint3.x, mPoint3.y);
        sPath.close();
        canvas.drawPath(sPath, sPaint);
    }

    void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray aAttrs = context.obtainStyledAttributes(attrs, R.styleable.TriangleView);
            // Direction values match UP (0) and DOWN (1); any other value leaves all three corners
            // at the origin, so no triangle is drawn.
            mOrientation = aAttrs.getInt(R.styleable.TriangleView_tv_direction, UP);
            mColor = aAttrs.getColor(R.styleable.TriangleView_tv_color, 0xFFFFFF);
            aAttrs.recycle();
        }
        if (sPaint == null) {
            sPaint = new Paint();
        }
        sPaint.setColor(mColor);
        sPaint.setStyle(Paint.Style.FILL);
        if (sPath == null) {
            sPath = new Path();
        }
        mPoint1 = new Point();
        mPoint2 = new Point();
        mPoint3 = new Point();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        //下面是专门设置成 三角形的一片代码
        int iWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int iWidthSize = MeasureSpec.getSize(widthMeasureSpec);
        int iHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        int iHeightSize = MeasureSpec.getSize(heightMeasureSpec);
        // The side that would break the 2:1 ratio is cut down. Example: 200 wide by 40 high gives
        // 80 < 200, so width becomes 80 (80x40); 100 wide by 80 high gives 160 >= 100, so height
        // becomes 50 (100x50).
        int constantHeight = iHeightSize * 2;
        if (constantHeight < iWidthSize) {
            iWidthSize = constantHeight;
        } else {
            iHeightSize = iWidthSize / 2;
        }
        int iWidthSpec = MeasureSpec.makeMeasureSpec(iWidthSize, iWidthMode);
        int iHeightSpec = MeasureSpec.makeMeasureSpec(iHeightSize, iHeightMode);
        setMeasuredDimension(iWidthSpec, iHeightSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // UP puts the apex at the top centre with the base along the bottom edge; DOWN mirrors it,
        // with the apex at the bottom centre.
        if (mOrientation == UP) {
            mPoint1.set(0, h);
            mPoint2.set(w / 2, 0);
            mPoint3.set(w, h);
        } else if (mOrientation == DOWN) {
            mPoint1.set(0, 0);
            mPoint2.set(w / 2, h);
            mPoint3.set(w, 0);
        }
    }
}
