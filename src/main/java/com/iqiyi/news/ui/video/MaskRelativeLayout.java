/*
 * View group that paints a drawable over its children as a dimming mask whose opacity is either
 * set at once or animated. The alpha in currentAlpha and the isShowMask flag decide what
 * dispatchDraw paints. Two animators share that alpha: a darkening one that moves it to a target
 * over one second, and a lightening one that moves it to zero over half a second. The show and
 * hide methods cancel the opposite animator before starting their own. The view can also take all
 * touches from its children, and it reports each touch-down to a listener.
 */
package com.iqiyi.news.ui.video;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.Keep;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.iqiyi.feeds.R;
import com.iqiyi.news.MaskTouchListener;

@Keep
public class MaskRelativeLayout extends RelativeLayout {
    static final String TAG = "MaskRelativeLayout";
    int bottom;
    /**
     * Starts at 255 with isShowMask true, so the mask is painted fully opaque until a method
     * changes it; the constructor with attributes may replace this value from attribute index 0.
     */
    int currentAlpha = 255;
    boolean isInterceptTouchEvent = false;
    boolean isShowMask = true;
    int left;
    Drawable mask;
    MaskTouchListener onDispatchTouchEvent;
    int right;
    int top;
    ValueAnimator valueAnimatorDark;
    ValueAnimator valueAnimatorLight;

    public MaskRelativeLayout(Context context) {
        super(context);
        init();
    }

    public MaskRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init();
    }

    public MaskRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
        TypedArray a = context.obtainStyledAttributes(attrs, com.iqiyi.news.R.styleable.MaskRelativeLayout, 0, 0);
        if (a != null) {
            this.currentAlpha = a.getInt(0, 255);
            a.recycle();
        }
    }

    void init() {
        this.mask = getResources().getDrawable(R.drawable.hm);
    }

    public void showMask() {
        this.isShowMask = true;
        if (this.valueAnimatorDark != null && this.valueAnimatorDark.isRunning()) {
            this.valueAnimatorDark.cancel();
        }
        if (this.valueAnimatorLight != null && this.valueAnimatorLight.isRunning()) {
            this.valueAnimatorLight.cancel();
        }
        this.currentAlpha = 255;
        invalidate();
    }

    public void showMask118() {
        this.isShowMask = true;
        if (this.valueAnimatorDark != null && this.valueAnimatorDark.isRunning()) {
            this.valueAnimatorDark.cancel();
        }
        if (this.valueAnimatorLight != null && this.valueAnimatorLight.isRunning()) {
            this.valueAnimatorLight.cancel();
        }
        this.currentAlpha = 118;
        invalidate();
    }

    public void showHalfMask() {
        // Jumps to 128 only when the alpha is nonzero and no animator is running, so a fade in
        // progress is left alone.
        if (this.currentAlpha != 0 && (this.valueAnimatorDark == null || !this.valueAnimatorDark.isRunning())) {
            if (this.valueAnimatorLight == null || !this.valueAnimatorLight.isRunning()) {
                this.isShowMask = true;
                if (this.valueAnimatorDark != null && this.valueAnimatorDark.isRunning()) {
                    this.valueAnimatorDark.cancel();
                }
                if (this.valueAnimatorLight != null && this.valueAnimatorLight.isRunning()) {
                    this.valueAnimatorLight.cancel();
                }
                this.currentAlpha = 128;
                invalidate();
            }
        }
    }

    public void showMaskDelayed(int targetAlpha) {
        this.isShowMask = true;
        if (this.valueAnimatorLight != null && this.valueAnimatorLight.isRunning()) {
            this.valueAnimatorLight.cancel();
        }
        // No new fade starts while one is running or when the alpha sits at 128. For example, from
        // alpha 0, showFullMaskDelayed animates from 0 to 255 over 1000 ms, but from 128 it does
        // nothing.
        if ((this.valueAnimatorDark == null || !this.valueAnimatorDark.isRunning()) && this.currentAlpha != 128) {
            this.valueAnimatorDark = ValueAnimator.ofInt(new int[]{this.currentAlpha, targetAlpha}).setDuration(1000);
            this.valueAnimatorDark.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    MaskRelativeLayout.this.currentAlpha = ((Integer) animation.getAnimatedValue()).intValue();
                    MaskRelativeLayout.this.invalidate();
                }
            });
            this.valueAnimatorDark.start();
        }
    }

    public void showHalfMaskDelayed() {
        showMaskDelayed(128);
    }

    public void showFullMaskDelayed() {
        showMaskDelayed(255);
    }

    public void hideMaskDelay() {
        // isShowMask stays true so that dispatchDraw keeps painting the mask while the alpha falls
        // to zero.
        this.isShowMask = true;
        if (this.valueAnimatorDark != null && this.valueAnimatorDark.isRunning()) {
            this.valueAnimatorDark.cancel();
        }
        // Skipped when the alpha is already zero or when a lightening fade is running; for
        // example, from 255 the alpha reaches 0 after 500 ms.
        if ((this.valueAnimatorLight == null || !this.valueAnimatorLight.isRunning()) && this.currentAlpha != 0) {
            this.valueAnimatorLight = ValueAnimator.ofInt(new int[]{this.currentAlpha, 0}).setDuration(500);
            this.valueAnimatorLight.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    MaskRelativeLayout.this.currentAlpha = ((Integer) animation.getAnimatedValue()).intValue();
                    MaskRelativeLayout.this.invalidate();
                }
            });
            this.valueAnimatorLight.start();
        }
    }

    public void hideEmptyDelay() {
        // A 0-to-0 animator with no listener leaves the alpha untouched but occupies
        // valueAnimatorLight for 500 ms. During that time showHalfMask and hideMaskDelay see it
        // running and do nothing, while showMaskDelayed cancels it.
        this.valueAnimatorLight = ValueAnimator.ofInt(new int[]{0, 0}).setDuration(500);
        this.valueAnimatorLight.start();
    }

    public void hideMask() {
        if (this.valueAnimatorLight != null && this.valueAnimatorLight.isRunning()) {
            this.valueAnimatorLight.cancel();
        }
        if (this.valueAnimatorDark != null && this.valueAnimatorDark.isRunning()) {
            this.valueAnimatorDark.cancel();
        }
        this.currentAlpha = 0;
        // Unlike hideMaskDelay, clearing the flag makes dispatchDraw paint the mask at alpha 0 and
        // makes isDark report false.
        this.isShowMask = false;
        invalidate();
    }

    public boolean isDark() {
        return this.isShowMask && this.currentAlpha > 0;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling and dropping both animators stops their update callbacks from invalidating a
        // detached view; the show and hide methods create new ones when needed.
        if (this.valueAnimatorDark != null) {
            this.valueAnimatorDark.cancel();
            this.valueAnimatorDark = null;
        }
        if (this.valueAnimatorLight != null) {
            this.valueAnimatorLight.cancel();
            this.valueAnimatorLight = null;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The mask bounds always cover the whole view in its own coordinates.
        this.left = 0;
        this.top = 0;
        this.bottom = this.top + h;
        this.right = this.left + w;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The mask is drawn after the children so that it lies on top of them.
        super.dispatchDraw(canvas);
        if (this.isShowMask) {
            this.mask.setBounds(this.left, this.top, this.right, this.bottom);
            this.mask.setAlpha(this.currentAlpha);
            this.mask.draw(canvas);
            return;
        }
        this.mask.setBounds(this.left, this.top, this.right, this.bottom);
        this.mask.setAlpha(0);
        this.mask.draw(canvas);
    }

    /**
     * Overloads View.setAlpha(float) with an int that changes only the mask's opacity, not the
     * view's; postInvalidate lets this be called off the UI thread.
     */
    public void setAlpha(int alpha) {
        this.currentAlpha = alpha;
        postInvalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When the flag is set, every touch event is taken from the children and goes to this
        // view's own onTouchEvent.
        if (this.isInterceptTouchEvent) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The listener hears each ACTION_DOWN before normal dispatch, whether or not a child then
        // handles it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && this.onDispatchTouchEvent != null) {
            this.onDispatchTouchEvent.onTouchDown();
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setOnDispatchTouchEvent(MaskTouchListener onDispatchTouchEvent) {
        this.onDispatchTouchEvent = onDispatchTouchEvent;
    }

    public void setInterceptTouchEvent(boolean isInterceptTouchEvent) {
        this.isInterceptTouchEvent = isInterceptTouchEvent;
    }
}
