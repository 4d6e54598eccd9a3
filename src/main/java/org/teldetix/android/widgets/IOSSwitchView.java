/*
 * Draws a two-state switch and keeps its state in mOn. Taps go through setOn, which returns early
 * when the state is unchanged, then redraws and calls the listener. setStateOnly redraws without
 * calling the listener, for code that sets a state it already knows. onDraw reads mOn on every
 * draw, so invalidate is all a state change needs.
 */
package org.teldetix.android.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An iOS-style on/off switch: a rounded track with a round thumb. A tap flips it; setOn and a tap
 * tell the listener when the state changes, setStateOnly does not.
 */
public class IOSSwitchView extends View {

    public interface OnSwitchStateChangeListener {
        void onStateSwitched(View view, boolean isOn);
    }

    private boolean mOn;
    private int mTintColor = 0xFF4CD964;
    private int mThumbTintColor = Color.WHITE;
    /**
     * The gap in pixels between the thumb and the edge of the track; by default 1.5 dp, cut down
     * to whole pixels.
     */
    private int mStrokeWidth;
    private OnSwitchStateChangeListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public IOSSwitchView(Context context) {
        this(context, null);
    }

    public IOSSwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IOSSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mStrokeWidth = (int) (getResources().getDisplayMetrics().density * 1.5f);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IOSSwitchView);
            mOn = a.getBoolean(R.styleable.IOSSwitchView_isOn, false);
            mTintColor = a.getColor(R.styleable.IOSSwitchView_tintColor, mTintColor);
            mThumbTintColor = a.getColor(R.styleable.IOSSwitchView_thumbTintColor, mThumbTintColor);
            mStrokeWidth = a.getDimensionPixelSize(R.styleable.IOSSwitchView_iosStrokeWidth, mStrokeWidth);
            a.recycle();
        }
        setClickable(true);
        // Set through super on this view. A host that later calls setOnClickListener replaces this
        // handler, and the tap toggle with it.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setOn(!mOn);
            }
        });
    }

    public boolean isOn() {
        return mOn;
    }

    /** Sets the state; the listener hears of it when it changes. */
    public void setOn(boolean on) {
        if (mOn == on) {
            return;
        }
        mOn = on;
        invalidate();
        if (mListener != null) {
            mListener.onStateSwitched(this, on);
        }
    }

    /** Sets the state without telling the listener. */
    public void setStateOnly(boolean on) {
        // Redraws even when the state is unchanged.
        mOn = on;
        invalidate();
    }

    public void setOnSwitchStateChangeListener(OnSwitchStateChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        // Both ends of the track are half circles with a radius of half the view's height.
        // Example: a 100 by 30 view with a 3 px stroke gives radius 15 and a thumb of radius 12,
        // centred at x 85 when on and at x 15 when off.
        float radius = h / 2f;
        mRect.set(0, 0, w, h);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mOn ? mTintColor : 0xFFE5E5E5);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        float thumbRadius = radius - mStrokeWidth;
        float cx = mOn ? w - radius : radius;
        mPaint.setColor(mThumbTintColor);
        canvas.drawCircle(cx, radius, thumbRadius, mPaint);
    }
}
