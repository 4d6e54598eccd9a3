package com.iqiyi.feeds;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top as the current value goes from 0 to the maximum (the
 * next-video countdown, the red packet's timer).
 */
public class CircleProgressView extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int maxProcess = 100;
    private int curProcess;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 3 * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(0x4DFFFFFF);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(0xFFFF6A00);
    }

    public int getMaxProcess() {
        return maxProcess;
    }

    public void setMaxProcess(int maxProcess) {
        this.maxProcess = Math.max(1, maxProcess);
        invalidate();
    }

    public int getCurProcess() {
        return curProcess;
    }

    public void setCurProcess(int curProcess) {
        this.curProcess = Math.max(0, Math.min(curProcess, maxProcess));
        invalidate();
    }

    /** The same as setCurProcess. */
    public void setProgress(int progress) {
        setCurProcess(progress);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = ringPaint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(bounds, ringPaint);
        canvas.drawArc(bounds, -90, 360f * curProcess / maxProcess, false, progressPaint);
    }
}
