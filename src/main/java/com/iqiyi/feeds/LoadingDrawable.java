/*
 * Draws a ring spinner or a one-shot result mark at the centre of its bounds. setStyle picks the
 * mode and replaces the single animator: style 0 gets an endless 0 to 360 rotation through start,
 * and styles 1 and 2 get a 600 ms run of progress from 0 to 1. Each frame writes angle or progress
 * and calls invalidateSelf. draw then reads those fields to paint the arc, the tick or the cross,
 * and notifyStep reports result steps to the listener.
 */
package com.iqiyi.feeds;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * The spinner of the loading dialogs: style 0 spins an arc; style 1 (success) and 2 (failure)
 * play a short result animation, a tick or a cross, reporting its steps 0, 1 and 2 (2 stopped) to
 * the listener.
 */
public class LoadingDrawable extends Drawable implements Animatable {

    public interface LoadingListener {
        void onStateChanged(int style, int step, boolean isStopped);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    /**
     * Index 0 colours the spinner and the success tick, and index 1 colours the failure cross.
     * setColor ignores any other index but still asks for a redraw.
     */
    private final int[] colors = {0xFF23D41E, 0xFF23D41E};
    /**
     * Caps the drawn ring at four times this value; draw uses the smaller of that cap and half the
     * shorter side of the bounds minus the stroke width.
     */
    private float radius = 12f;
    private int style;
    private float angle;
    private float progress;
    private LoadingListener listener;
    private ValueAnimator animator;

    public LoadingDrawable() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(4f);
    }

    public void setColor(int index, int color) {
        if (index >= 0 && index < colors.length) {
            colors[index] = color;
        }
        invalidateSelf();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidateSelf();
    }

    public void setListener(LoadingListener listener) {
        this.listener = listener;
    }

    /** 0 spins; 1 and 2 play the success or failure result once. */
    public void setStyle(int style) {
        this.style = style;
        // Cancelling first means the spinner and a result run never share the animator field, so
        // every new style starts from a stopped state.
        stop();
        if (style == 1 || style == 2) {
            // Progress is reset before step 0 is reported, so the mark grows from nothing rather
            // than from the last run's end.
            progress = 0f;
            notifyStep(0, false);
            animator = ValueAnimator.ofFloat(0f, 1f).setDuration(600);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                // Belongs to each result run, so step 1 is reported once per run even though many
                // frames pass the halfway point.
                boolean halfway;

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    progress = (Float) animation.getAnimatedValue();
                    if (!halfway && progress >= 0.5f) {
                        halfway = true;
                        notifyStep(1, false);
                    }
                    // The last frame's value is 1, so step 2, with isStopped true, is reported
                    // when the run reaches its end.
                    if (progress >= 1f) {
                        notifyStep(2, true);
                    }
                    invalidateSelf();
                }
            });
            animator.start();
        } else {
            // For any style other than 0, 1 or 2, start returns at once, and draw falls to its
            // cross branch with the current progress.
            start();
        }
    }

    private void notifyStep(int step, boolean stopped) {
        if (listener != null) {
            listener.onStateChanged(style, step, stopped);
        }
    }

    @Override
    public void start() {
        // Returns without creating an animator when a result style is set or the spinner already
        // runs, so repeated calls never stack animators.
        if (style != 0 || isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 360f).setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                angle = (Float) animation.getAnimatedValue();
                invalidateSelf();
            }
        });
        animator.start();
    }

    @Override
    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float cx = b.exactCenterX();
        float cy = b.exactCenterY();
        // Example: radius 12 with 100 by 60 bounds gives min(48, 30 - 4) = 26.
        float r = Math.min(radius * 4, Math.min(b.width(), b.height()) / 2f - paint.getStrokeWidth());
        arcBounds.set(cx - r, cy - r, cx + r, cy + r);
        paint.setColor(style == 2 ? colors[1] : colors[0]);
        if (style == 0) {
            canvas.drawArc(arcBounds, angle, 270f, false, paint);
        } else if (style == 1) {
            canvas.drawCircle(cx, cy, r, paint);
            // Both tick strokes grow with progress from fixed starting points. The short one runs
            // down and right by r/3, the long one up and right by 2r/3, and at progress 0 both
            // have zero length.
            canvas.drawLine(cx - r / 2, cy, cx - r / 2 + r / 3 * progress, cy + r / 3 * progress, paint);
            canvas.drawLine(cx - r / 6, cy + r / 3, cx - r / 6 + r * 2 / 3 * progress, cy + r / 3 - r * 2 / 3 * progress, paint);
        } else {
            canvas.drawCircle(cx, cy, r, paint);
            // Each cross arm reaches out from the centre by d in both directions; with r of 26 and
            // progress 0.5, d is 6.5.
            float d = r / 2 * progress;
            canvas.drawLine(cx - d, cy - d, cx + d, cy + d, paint);
            canvas.drawLine(cx + d, cy - d, cx - d, cy + d, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
