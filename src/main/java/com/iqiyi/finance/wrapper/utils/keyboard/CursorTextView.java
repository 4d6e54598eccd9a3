/*
 * Draws a blinking vertical caret, centred in the view with 3dp rounded corners, over the normal
 * text drawing. Colour, width, blink period and height come from CursorTextView XML attributes,
 * with defaults of black, 2px, 500ms and full view height. startBlink and stopBlink only change
 * state. onDraw both paints the caret on even ticks and schedules the next redraw, so the blinking
 * is driven entirely by its own postInvalidateDelayed calls.
 */
package com.iqiyi.finance.wrapper.utils.keyboard;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.iqiyi.feeds.SizeUtils;
import com.iqiyi.finance.wrapper.R;

public class CursorTextView extends AppCompatTextView {

    private Paint cursorPaint = new Paint();
    private boolean cursorVisible = false;
    private long lastBlinkTime = 0;
    /**
     * Counts draws made while the cursor is visible; the caret is painted only when this is even,
     * so each scheduled redraw turns it on or off.
     */
    private long blinkTicks = 0;

    private int cursorColor = Color.BLACK;
    private float cursorWidth = 2;
    private int blingTime = 500;//ms
    private float cursorHeight = -1; //自定义光标高度，-1为默认高度

    /**
     * Built on the first visible draw from the measured size at that moment and reused afterwards,
     * so later size changes do not move it.
     */
    private RectF cursorRect = null;

    public CursorTextView(Context context) {
        super(context);

        initPaint();
    }

    public CursorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CursorTextView);
        cursorColor = typedArray.getColor(R.styleable.CursorTextView_cursorColor, Color.BLACK);
        cursorWidth = typedArray.getDimension(R.styleable.CursorTextView_cursorWidth, 2);
        blingTime = typedArray.getInt(R.styleable.CursorTextView_blingTime, 500);
        cursorHeight = typedArray.getDimension(R.styleable.CursorTextView_cursorHeight, -1);
        // Recycling returns the TypedArray, so every attribute must be read before this line.
        typedArray.recycle();

        initPaint();
    }

    public CursorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CursorTextView);
        cursorColor = typedArray.getColor(R.styleable.CursorTextView_cursorColor, Color.BLACK);
        cursorWidth = typedArray.getDimension(R.styleable.CursorTextView_cursorWidth, 2);
        blingTime = typedArray.getInt(R.styleable.CursorTextView_blingTime, 500);
        cursorHeight = typedArray.getDimension(R.styleable.CursorTextView_cursorHeight, -1);
        typedArray.recycle();

        initPaint();
    }

    /**
     * Must run after the attributes are read, because the paint copies cursorColor and cursorWidth
     * here; changing those fields later does not change the paint.
     */
    private void initPaint() {
        cursorPaint.setColor(cursorColor);
        cursorPaint.setStrokeWidth(cursorWidth);
        cursorPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 重置光标闪动
     */
    public void startBlink() {
        // Resetting to 0 makes the next draw show the caret first. Neither this method nor
        // stopBlink invalidates, so the change appears only at the next draw.
        blinkTicks = 0;
        cursorVisible = true;
    }

    /**
     * 停止光标闪动
     */
    public void stopBlink() {
        cursorVisible = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (blinkTicks % 2 == 0 && cursorVisible) {
            float height;
            // Example: measured height 40 and cursorHeight 24 give top 8 and bottom 32; a
            // cursorHeight of 60 is clamped to 40.
            if (cursorHeight == -1) {
                height = getMeasuredHeight();
            } else {
                if (cursorHeight <= getMeasuredHeight()) {
                    height = cursorHeight;
                } else {
                    height = getMeasuredHeight();
                }
            }

            if (cursorRect == null) {
                cursorRect = new RectF();
                // Centred horizontally: a width of 100 with cursorWidth 2 gives left 49 and right
                // 51.
                cursorRect.left = (getMeasuredWidth() - cursorWidth) / 2;
                cursorRect.right = cursorRect.left + cursorWidth;
                cursorRect.top = (getMeasuredHeight() - height) / 2;
                cursorRect.bottom = cursorRect.top + height;
            }

            canvas.drawRoundRect(cursorRect, SizeUtils.dpToPx(getContext(), 3.0F), SizeUtils.dpToPx(getContext(), 3.0F), cursorPaint);
        }
        // Every draw while visible advances the tick, including draws caused by text changes,
        // which shifts the on/off phase.
        if (cursorVisible) {
            blinkTicks++;
            long currentTime = System.currentTimeMillis();
            // The 2ms slack lets a delayed redraw that fires slightly early still count. Draws
            // that come within the period after a scheduled one queue nothing, so extra draws do
            // not pile up more delayed redraws. Example: with 500ms, a draw at t=1000 posts a
            // redraw for 1500, and a draw at 1200 posts nothing.
            if (currentTime - lastBlinkTime >= blingTime - 2) {
                postInvalidateDelayed(blingTime);
                lastBlinkTime = System.currentTimeMillis();
            }
        }

    }
}
