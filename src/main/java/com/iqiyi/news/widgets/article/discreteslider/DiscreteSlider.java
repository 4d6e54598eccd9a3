/*
 * The constructor stacks two children: a backdrop that fills the view and draws the ticks and bar,
 * and a 24 dp round thumb moved only by translationX. Tick positions come from the current width,
 * with ticks spread evenly from margin to width minus margin. For that reason the thumb is placed
 * again on every layout. A touch drags the thumb freely; release or cancel rounds to the nearest
 * tick, clamps it through setPosition, and calls the listener only when the index changed.
 */
package com.iqiyi.news.widgets.article.discreteslider;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A slider over a bar of evenly spaced ticks: the thumb follows the finger and, on release,
 * snaps to the nearest tick; a new position is reported to the listener.
 */
public class DiscreteSlider extends FrameLayout {

    public interface OnDiscreteSliderChangeListener {
        void onPositionChanged(int position);
    }

    final DiscreteSliderBackdrop backdrop;
    final View thumb;
    final int margin;
    /**
     * Kept at 2 or more by setTickMarkCount, so spacing never divides by zero.
     */
    int tickMarkCount = 4;
    /**
     * Index of the selected tick, kept within 0 to tickMarkCount - 1 by setPosition.
     */
    int position;
    OnDiscreteSliderChangeListener listener;

    public DiscreteSlider(Context context) {
        this(context, null);
    }

    public DiscreteSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        margin = dp(20);
        backdrop = new DiscreteSliderBackdrop(context);
        backdrop.setTickMarkCount(tickMarkCount);
        backdrop.setTickMarkRadius(dp(8));
        backdrop.setHorizontalBarThickness(dp(1));
        backdrop.setBackdropFillColor(0xffcccccc);
        backdrop.setBackdropStrokeColor(0xffcccccc);
        backdrop.setWillNotDraw(false);
        addView(backdrop, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        thumb = new View(context);
        GradientDrawable round = new GradientDrawable();
        round.setShape(GradientDrawable.OVAL);
        round.setColor(Color.WHITE);
        round.setStroke(dp(1), 0xff999999);
        thumb.setBackground(round);
        addView(thumb, new LayoutParams(dp(24), dp(24), Gravity.CENTER_VERTICAL));
    }

    int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setOnDiscreteSliderChangeListener(OnDiscreteSliderChangeListener listener) {
        this.listener = listener;
    }

    public void setTickMarkCount(int tickMarkCount) {
        this.tickMarkCount = Math.max(2, tickMarkCount);
        backdrop.setTickMarkCount(this.tickMarkCount);
        // A position past the new last tick is pulled back onto it. For example, position 5 with 4
        // ticks becomes 3, and the listener is not told.
        setPosition(Math.min(position, this.tickMarkCount - 1));
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = Math.max(0, Math.min(tickMarkCount - 1, position));
        placeThumb(tickX(this.position));
    }

    float spacing() {
        // Example: width 400 px and margin 60 px (20 dp at density 3) with 4 ticks give (400 -
        // 120) / 3 ≈ 93.3 px per step. Before the first layout the width is 0, so this value is
        // only meaningful after onLayout.
        return (float) (getWidth() - 2 * margin) / (tickMarkCount - 1);
    }

    float tickX(int tick) {
        return margin + tick * spacing();
    }

    void placeThumb(float x) {
        // translationX moves the thumb's left edge, so half its width is taken off to centre it on
        // x.
        thumb.setTranslationX(x - thumb.getLayoutParams().width / 2f);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Placement depends on width, so any setPosition made before layout is corrected here.
        placeThumb(tickX(position));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Clamps the finger to the tick span so the thumb stays over the bar.
        float x = Math.max(margin, Math.min(getWidth() - margin, event.getX()));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                placeThumb(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With margin 60 and spacing 93.3, a release at x = 180 gives 120 / 93.3 ≈ 1.29,
                // which rounds to tick 1.
                int nearest = Math.round((x - margin) / spacing());
                int old = position;
                setPosition(nearest);
                // Only a touch reaches the listener; setPosition on its own never calls it.
                if (position != old && listener != null) {
                    listener.onPositionChanged(position);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
