/*
 * A ring view whose only state is two ints; each setter calls invalidate, so onDraw repaints with
 * the new ratio.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A progress ring: a grey track with an arc of curProcess / maxProcess drawn from the top,
 * clockwise. The short video's next-video countdown sets it in milliseconds, the red-packet
 * button in percent (the default max, 100).
 */
public class CircleProgressView extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int curProcess;
    private int maxProcess = 100;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both strokes are 3dp converted to pixels; at a density of 2 they are 6px wide.
        float stroke = 3 * context.getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.LTGRAY);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setColor(Color.RED);
    }

    public int getCurProcess() {
        return curProcess;
    }

    public void setCurProcess(int curProcess) {
        this.curProcess = curProcess;
        invalidate();
    }

    public int getMaxProcess() {
        return maxProcess;
    }

    public void setMaxProcess(int maxProcess) {
        this.maxProcess = maxProcess;
        invalidate();
    }

    /**
     * An alias of setCurProcess, so callers that use the progress name set the same field.
     */
    public void setProgress(int progress) {
        setCurProcess(progress);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = trackPaint.getStrokeWidth() / 2;
        // The stroke is centred on the oval, so the bounds are inset by half of it to keep it from
        // being clipped at the edges: a 6px stroke in a 100px view gives bounds of 3 to 97.
        bounds.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(bounds, 0, 360, false, trackPaint);
        // This guard avoids dividing by zero; when maxProcess is 0 or negative, only the track is
        // drawn.
        if (maxProcess > 0) {
            // The arc starts at -90, the top, and min caps the sweep at a full circle: 25 of 100
            // sweeps 90 degrees, and 5000 of 4000 sweeps 360.
            canvas.drawArc(bounds, -90, 360f * Math.min(curProcess, maxProcess) / maxProcess, false, arcPaint);
        }
    }
}
