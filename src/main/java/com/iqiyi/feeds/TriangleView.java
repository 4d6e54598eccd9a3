/*
 * View that fills a triangle pointing up or down, with the direction and fill colour read from
 * styled attributes. onMeasure works out a 2:1 width to height size, onSizeChanged places the
 * three vertices from the final size, and draw rebuilds the path from those vertices on every
 * pass.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class TriangleView extends View {
    static final int DIRECTION_UP = 0, DIRECTION_DOWN = 1;
    Point vertexA, vertexB, vertexC;
    Paint paint;
    /**
     * Static, so all instances share one Path; draw resets and fully rebuilds it before each use.
     */
    static Path path;
    int direction = DIRECTION_UP;
    int fillColor = 0xFFFFFF;

    public TriangleView(Context context) {
        super(context);
        initialize(context, null);
    }

    public TriangleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public TriangleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    void initialize(Context context, AttributeSet attrs) {
        if(attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TriangleView);
            direction = typedArray.getInt(2, DIRECTION_UP);
            fillColor = typedArray.getColor(1, 0xFFFFFF);
            typedArray.recycle();
        }
        // paint is still null when this runs from a constructor, so a new Paint is created here.
        if (paint == null) {
            paint = new Paint();
        }
        paint.setColor(fillColor);
        paint.setStyle(Paint.Style.FILL);
        if (path == null) {
            path = new Path();
        }
        vertexA = new Point();
        vertexB = new Point();
        vertexC = new Point();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        path.reset();
        path.moveTo(vertexA.x, vertexA.y);
        path.lineTo(vertexB.x, vertexB.y);
        path.lineTo(vertexC.x, vertexC.y);
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int w, h;
        // Fits the largest 2:1 box into the given sizes: width 200 and height 150 give 200 by 100,
        // while width 200 and height 60 give 120 by 60.
        if ((heightSize * 2) >= widthSize) {
            w = widthSize;
            h = widthSize / 2;
        } else {
            w = heightSize * 2;
            h = heightSize;
        }
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(w, widthMode);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(h, heightMode);
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Up puts the apex at the top centre with the base along the bottom, and down mirrors
        // this. Any other direction value leaves all vertices at 0,0.
        if (direction == DIRECTION_UP) {
            vertexA.set(0, h);
            vertexB.set(w / 2, 0);
            vertexC.set(w, h);
        } else if (direction == DIRECTION_DOWN) {
            vertexA.set(0, 0);
            vertexB.set(w / 2, h);
            vertexC.set(w, 0);
        }
    }
}
