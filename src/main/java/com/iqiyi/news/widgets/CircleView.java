/*
 * Draws a translucent black circular segment: the filled area between an arc from 20° to 160° and
 * its chord, which is the lower cap of a fixed 65 dp square at the view's top-left corner. Each
 * constructor calls init, which sets up the square and paint once, so the drawing does not follow
 * the view's own size.
 */
package com.iqiyi.news.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.iqiyi.news.DpUtils;

public class CircleView extends View {

    Paint mNameBgPaint;
    RectF mNameBound;
    /**
     * Side of the drawn square in pixels; field initializers run after super(...), so getContext()
     * already returns the constructor's context.
     */
    int mWidth = DpUtils.dpToPx(getContext(), 65.0f);

    public CircleView(Context context) {
        super(context);
        init();
    }

    public CircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    void init() {
        mNameBgPaint = new Paint();
        mNameBgPaint.setAntiAlias(true);
        mNameBgPaint.setStyle(Paint.Style.FILL);
        mNameBound = new RectF(0, 0, mWidth, mWidth);
        mNameBgPaint.setColor(0x60000000);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float startAngle = 20.0f, sweepAngle = 140.0f;
        // useCenter false with a FILL paint fills the region between the arc and its chord.
        canvas.drawArc(mNameBound, startAngle, sweepAngle, false, mNameBgPaint);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }


    /**
     * Scales the bitmap so its shorter side spans mWidth, e.g. a 200×130 bitmap with mWidth 195
     * gets scale 1.5; CLAMP repeats edge pixels beyond the bitmap, and a null bitmap yields null.
     */
    BitmapShader setUpBitmapShader(Bitmap bitmap) {
        BitmapShader shader = null;
        if (bitmap != null) {
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
            float scale = 1.0f * mWidth / size;
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            shader.setLocalMatrix(matrix);
        }
        return shader;
    }
}
