/*
 * Draws a like burst driven by one progress value, which the PROGRESS property lets animators set.
 * Up to 0.5, a filled disc grows from the centre to the largest inscribed circle. Beyond 0.5 it
 * becomes a ring with a fixed outer edge, and the stroke thins until it vanishes at 1. setProgress
 * recolours whichever paint the current half uses, interpolating from startColor to endColor, then
 * schedules a redraw.
 */
package com.iqiyi.feeds;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;

public class LikeCircleView extends View {

    public static int DEFAULT_END_COLOR = -7023364;
    public static int DEFAULT_START_COLOR = -7023364;
    /**
     * Lets property animators read and write progress on this view, boxed as Float.
     */
    public static final Property<LikeCircleView, Float> PROGRESS = new Property<LikeCircleView, Float>(Float.class, "progress") {
        @Override
        public Float get(LikeCircleView circleProgressView) {
            return Float.valueOf(circleProgressView.getProgress());
        }

        @Override
        public void set(LikeCircleView circleProgressView, Float value) {
            circleProgressView.setProgress(value.floatValue());
        }
    };
    private ArgbEvaluator evaluator = new ArgbEvaluator();
    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG.
     */
    private Paint fillPaint = new Paint(1);
    private int endColor = DEFAULT_END_COLOR;
    private float progress = 0.0f;
    private int startColor = DEFAULT_END_COLOR;
    private Paint strokePaint = new Paint(1);

    public LikeCircleView(Context context) {
        super(context);
        init();
    }

    public LikeCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LikeCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Makes sure onDraw is called for this view.
        setWillNotDraw(false);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.fillPaint.setColor(DEFAULT_END_COLOR);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setColor(DEFAULT_END_COLOR);
    }

    private void updateColor() {
        // Uses the same 0.5 split as onDraw. The fraction is clamped to 0..1, so an overshooting
        // animator still gets a colour between the two ends.
        Paint paint = this.progress <= 0.5d ? this.fillPaint : this.strokePaint;
        float fraction = Math.min(1.0f, Math.max(0.0f, this.progress));
        paint.setColor((Integer) this.evaluator.evaluate(fraction, this.startColor, this.endColor));
    }

    public float getProgress() {
        return this.progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // At exactly 0 the view is cleared to transparent and nothing else is drawn.
        if (this.progress == 0.0f) {
            canvas.drawColor(0);
            return;
        }
        int contentWidth = getWidth();
        int contentHeight = getHeight();
        // Half the shorter side, so a 100 by 80 view gives radiusMax 40.
        int radiusMax = Math.min(contentWidth, contentHeight) / 2;
        if (this.progress <= 0.5f) {
            // The radius is 2 * radiusMax * progress. With radiusMax 40, progress 0.25 gives 20,
            // and 0.5 gives the full 40.
            canvas.drawCircle((float) (contentWidth / 2), (float) (contentHeight / 2), ((float) (radiusMax * 2)) * this.progress, this.fillPaint);
            return;
        }
        // The stroke is centred on radius radiusMax - width / 2, so the outer edge stays at
        // radiusMax. Progress 0.75 gives width 20 on radius 30, which covers 20 to 40.
        float strokeWidth = ((float) (radiusMax * 2)) * (1.0f - this.progress);
        if (strokeWidth <= 0.0f) {
            canvas.drawColor(0);
            return;
        }
        this.strokePaint.setStrokeWidth(strokeWidth);
        canvas.drawCircle((float) (contentWidth / 2), (float) (contentHeight / 2), ((float) radiusMax) - (strokeWidth / 2.0f), this.strokePaint);
    }

    /**
     * The colour setters take effect at the next setProgress, which is when a paint is recoloured.
     */
    public void setEndColor(int endColor) {
        this.endColor = endColor;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        updateColor();
        // postInvalidate may be called from any thread.
        postInvalidate();
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
    }
}
