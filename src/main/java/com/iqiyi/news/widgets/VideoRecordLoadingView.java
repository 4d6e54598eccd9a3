/*
 * Draws a loading bar that grows from the view's centre toward both edges over ten seconds, with
 * two 12-pixel target markers set 30% of the half width to either side of the centre. start
 * measures the view, restarts a linear animator from 0 to the half width, and each frame redraws
 * both halves. When the bar passes a marker's outer edge, the shared paint switches to the
 * attained colour and OnLoadingToAim fires once. OnLoadingEnd hears about the start, each frame's
 * play time and a natural finish, and any layout change restarts the run.
 */
package com.iqiyi.news.widgets;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.iqiyi.App;
import com.iqiyi.feeds.R;

/**
 * 录制加载进度条，从中间向两侧扩展
 */

public class VideoRecordLoadingView extends View {

    /**
     * Measured in calcuParams; all are zero before layout, so a start at that point animates from
     * 0 to 0 and draws nothing.
     */
    int completeWidth;
    int completeHeight;

    /**
     * For a width of 1000: halfWidth is 500 and threeTenthWidth 150, leftAimsWidth 350 and
     * rightAimsWidth 650, so the markers span 338 to 350 and 650 to 662.
     */
    int halfWidth;
    int threeTenthWidth;
    int leftAimsWidth;
    int rightAimsWidth;

    /**
     * Milliseconds the bar takes to reach both edges.
     */
    int VALUE_DURATION = 10000;
    /**
     * Current half-length of the bar in pixels, running from 0 to halfWidth.
     */
    int currentValue;

    /**
     * One paint draws both the markers and the bar, so the markers change colour along with the
     * bar.
     */
    Paint paint;

    int COLORBG = Color.parseColor("#888888");

    /**
     * the LOADING's  color that attains the aims
     */
    int COLORLOADING_ATTAIN = Color.parseColor("#04da00");

    /**
     * the LOADING's  color that unattains the aims
     */
    int    COLORLOADING_UNATTAIN = App.get().getResources().getColor(R.color.ep);

    ValueAnimator value;

    VideoRecordLoadingView.OnLoadingEnd onLoadingEnd;
    VideoRecordLoadingView.OnLoadingToAim onLoadingToAim;
    /**
     * Set once the bar passes a marker in the current run, so the aim callback fires at most once
     * per run.
     */
    boolean isPaintIsAttain = false;

    /**
     * Set by destroy to suppress the end callback, because Android also delivers onAnimationEnd
     * after a cancel.
     */
    boolean isDestroy = false;

    public VideoRecordLoadingView(Context context) {
        this(context, null);
    }

    public VideoRecordLoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoRecordLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        initPaint();
    }

    void calcuParams() {
        completeWidth = getWidth();
        completeHeight = getHeight();

        halfWidth = completeWidth / 2;
        threeTenthWidth = halfWidth * 3 / 10;

        leftAimsWidth = halfWidth - threeTenthWidth;
        rightAimsWidth = halfWidth + threeTenthWidth;
    }

    void changePaintColor(boolean atOwn) {
        if (paint != null) {
            if (atOwn) {
                paint.setColor(COLORLOADING_ATTAIN);
            } else {
                paint.setColor(COLORLOADING_UNATTAIN);
            }
        }
    }

    public void destroy() {
        isDestroy = true;
        if (value != null) {
            value.cancel();
        }
    }

    void doingAnimation() {
        // Cancels any running animator first, so a restart from onLayout never leaves two
        // animators writing currentValue.
        destroy();
        value = ValueAnimator.ofInt(0, halfWidth);
        value.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (animation == null) {
                    return;
                }
                currentValue = (int) animation.getAnimatedValue();
                onLoadingUpdate(animation.getCurrentPlayTime());
                // With a width of 1000 the threshold is 162: the bar's left edge at 500 − 162 =
                // 338 meets the marker's outer edge, about 3240 ms into the run.
                if (!isPaintIsAttain) {
                    if (currentValue > threeTenthWidth + 12) {//this is 'threeTenthWidth + 12',because the aim's width is 12
                        isPaintIsAttain = true;
                        onLoadingToAim();
                        changePaintColor(true);
                    }
                }
                invalidate();
            }
        });
        value.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (onLoadingEnd != null) {
                    onLoadingEnd.onStart();
                }
                // Clearing isDestroy undoes the flag that destroy set during the restart, and the
                // attained state and colour are reset for the new run.
                isDestroy = false;
                isPaintIsAttain = false;
                changePaintColor(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A cancel through destroy also ends the animator; this flag keeps it from
                // counting as a finished load.
                if (!isDestroy) {
                    onLoadingEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        value.setInterpolator(new LinearInterpolator());
        value.setDuration(VALUE_DURATION)
                .start();
    }

    void drawAims(Canvas canvas) {
        // Each marker is 12 pixels wide and sits outside its aim position: the left one ends at
        // leftAimsWidth and the right one starts at rightAimsWidth.
        canvas.drawRect(leftAimsWidth - 12, 0, leftAimsWidth, completeHeight, paint);
        canvas.drawRect(rightAimsWidth, 0, rightAimsWidth + 12, completeHeight, paint);

    }

    void drawLoading(Canvas canvas) {
        // Two rectangles meet at the centre, each currentValue wide; at zero both are empty.
        canvas.drawRect(halfWidth - currentValue, 0, halfWidth, completeHeight, paint);
        canvas.drawRect(halfWidth, 0, halfWidth + currentValue, completeHeight, paint);
    }


    void init() {
        setBackgroundColor(COLORBG);
    }


    void initPaint() {
        paint = new Paint();
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(COLORLOADING_UNATTAIN);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawAims(canvas);
        drawLoading(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Every change in size or position restarts the run from zero with fresh measurements.
        if (changed) {
            start();
        }
    }


    void onLoadingEnd() {
        if (onLoadingEnd != null) {
            onLoadingEnd.onEnd();
        }
    }

    void onLoadingToAim() {
        if (onLoadingToAim != null) {
            onLoadingToAim.onLoadingToAim();
        }
    }

    void onLoadingUpdate(long currentTime) {
        if (onLoadingEnd != null) {
            onLoadingEnd.onUpdate(currentTime);
        }
    }

    public void setOnLoadingEnd(VideoRecordLoadingView.OnLoadingEnd onLoadingEnd) {
        this.onLoadingEnd = onLoadingEnd;
    }

    public void setOnLoadingToAim(VideoRecordLoadingView.OnLoadingToAim onLoadingToAim) {
        this.onLoadingToAim = onLoadingToAim;
    }

    /**
     * Recomputes sizes, replaces the animator and redraws; it may be called again at any time to
     * restart.
     */
    public void start() {
        calcuParams();
        doingAnimation();
        invalidate();
    }

    /**
     * onStart fires when the animator starts, onUpdate fires on each frame with the play time in
     * milliseconds, and onEnd fires only when the run finishes without being destroyed.
     */
    public static interface OnLoadingEnd {
        void onStart();

        void onEnd();

        void onUpdate(long currentTime);
    }

    public static interface OnLoadingToAim {
        void onLoadingToAim();
    }

}
