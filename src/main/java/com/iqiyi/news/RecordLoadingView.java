/*
 * Draws recording progress as a filled bar with a thin mark at each saved segment end, redrawing
 * after every change. setSegmentEnds copies the list and moves the progress to its last end, and
 * setProgress clamps to 0..1.
 */
package com.iqiyi.news;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The record progress bar: the recorded part in yellow, with a white mark at each segment end.
 * Progress values are fractions of the longest recording (0..1).
 */
public class RecordLoadingView extends View {
    final List<Float> segmentEnds = new ArrayList<>();
    final Paint paint = new Paint();
    float progress;

    public RecordLoadingView(Context context) {
        this(context, null);
    }

    public RecordLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(float progress) {
        // Clamped, so an overshoot such as 1.003 draws a full bar and never goes past the width.
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    public void setSegmentEnds(List<Float> ends) {
        segmentEnds.clear();
        segmentEnds.addAll(ends);
        setProgress(ends.isEmpty() ? 0f : ends.get(ends.size() - 1));
    }

    public List<Float> getSegmentEnds() {
        // Returns the live list, not a copy.
        return segmentEnds;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int w = getWidth();
        final int h = getHeight();
        paint.setColor(Color.YELLOW);
        canvas.drawRect(0, 0, w * progress, h, paint);
        paint.setColor(Color.WHITE);
        for (Float end : segmentEnds) {
            // Each mark is 2 px wide and ends at the segment's point: end 0.5 on a 1000 px view
            // draws 498..500.
            canvas.drawRect(w * end - 2, 0, w * end, h, paint);
        }
    }
}
