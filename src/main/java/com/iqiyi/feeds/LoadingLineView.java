/*
 * Loading indicator: a line that grows outward from the view's center and restarts. An infinitely
 * repeating ValueAnimator steps progress through 0, 40, 50, 60, 70 and 100 every 400 ms,
 * invalidating the view while it is visible. setVisibility starts the animator when the view is
 * shown and cancels it when hidden. reset, hide and detaching all zero progress.
 */
package com.iqiyi.feeds;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;

public class LoadingLineView extends View {
    final private int maxValue = 100;
    final private int durationMillis = 400;
    Paint linePaint;

    ValueAnimator animator;
    float progress = 0;

    public LoadingLineView(Context context) {
        super(context);
        init(context);
    }

    public LoadingLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadingLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public LoadingLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public void reset() {
        progress = 0;
        super.destroyDrawingCache();
        // Goes through the override below, which restarts the animator if hide or detaching had
        // cancelled it.
        setVisibility(VISIBLE);
    }

    void init(Context context) {
        linePaint = new Paint();
        linePaint.setColor(Color.parseColor("#ffde3b"));
        animator = ValueAnimator.ofInt(0, 40, 50, 60, 70, maxValue);
        animator.setDuration(durationMillis);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                if (getVisibility() == VISIBLE) {
                    progress = (int) animation.getAnimatedValue();
                    postInvalidateOnAnimation();
                }
            }
        });
    }

    public void hide() {
        progress = 0;
        setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        progress = 0;
        // Stops the repeating animation once the view leaves its window; a later
        // setVisibility(VISIBLE) starts it again.
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    public void onDraw(final Canvas canvas) {
        int width = super.getWidth();

        // Half the width not yet covered, trimmed from each end. Width 1000 and progress 40 give
        // area 300, a line from 300 to 700. Progress 100 spans the whole width, and 0 gives a
        // zero-length line.
        float area = width * (maxValue - progress) / maxValue / 2;

        float start = area;
        float stop = width - area;
        canvas.drawLine(start, 0, stop, 0, linePaint);
    }

    @Override
    public void setVisibility(final int visibility) {
        if (visibility == VISIBLE){
            progress = 0;
            invalidate();
            // Checked before super.setVisibility updates the state, so the animator restarts on a
            // change from hidden to visible, or when it was cancelled while visible (e.g. detach).
            if (getVisibility() != VISIBLE || !animator.isStarted()) {
                animator.start();
            }
        }else {
            // Covers both INVISIBLE, as set by hide, and GONE.
            animator.cancel();
        }

        super.setVisibility(visibility);
    }
}
