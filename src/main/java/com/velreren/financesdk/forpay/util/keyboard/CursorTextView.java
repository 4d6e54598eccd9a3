/*
 * Draws a blinking vertical cursor bar centered over a text view. Size, color and blink period
 * come from XML attributes or from defaults, and initPaint copies the color and width into the
 * paint once. start and stop only flip a flag. onDraw does the blinking: it draws the bar only on
 * even-numbered draws and, while blinking, schedules its own redraw one interval later, so the bar
 * toggles each interval.
 */
package com.velreren.financesdk.forpay.util.keyboard;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.ColorInt;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.iqiyi.feeds.CommonUtils;
import com.velreren.financesdk.forpay.R;

public class CursorTextView extends AppCompatTextView {

    // 光标画笔
    private Paint paint = new Paint();
    // 是否闪动
    private boolean blinking = false;
    // 最后一次闪动时间
    private long lastBlinkTime = 0;
    // 闪动次数
    private long blinkCount = 0;

    // 光标颜色
    private @ColorInt int cursorColor = Color.BLACK;
    // 光标宽度
    private float cursorWidth = 2.f;
    // 闪动间隔
    private int blinkInterval = 500;
    // 光标高度
    private float cursorHeight = -1;

    // 光标绘制区域
    private RectF cursorRect = null;

    public CursorTextView(Context context) {
        super(context);
        initPaint();
    }

    public CursorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attribute values override the field defaults. The fallbacks of 2 for width and -1 for
        // height are raw pixel values, and a height of -1 means the bar fits the view height.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CursorTextView);
        cursorColor = a.getColor(R.styleable.CursorTextView_cursorColor, Color.BLACK);
        cursorWidth = a.getDimension(R.styleable.CursorTextView_cursorWidth, 2);
        blinkInterval = a.getInt(R.styleable.CursorTextView_blingTime, 500);
        cursorHeight = a.getDimension(R.styleable.CursorTextView_cursorHeight, -1);
        a.recycle();
        initPaint();
    }

    public CursorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CursorTextView);
        cursorColor = a.getColor(R.styleable.CursorTextView_cursorColor, Color.BLACK);
        cursorWidth = a.getDimension(R.styleable.CursorTextView_cursorWidth, 2);
        blinkInterval = a.getInt(R.styleable.CursorTextView_blingTime, 500);
        cursorHeight = a.getDimension(R.styleable.CursorTextView_cursorHeight, -1);
        a.recycle();
        initPaint();
    }

    private void initPaint() {
        paint.setColor(cursorColor);
        paint.setStrokeWidth(cursorWidth);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Resetting the count makes the next draw show the bar. This call does not redraw by itself,
     * so blinking starts on the next invalidation.
     */
    public void start() {
        blinkCount = 0;
        blinking = true;
    }

    /**
     * The next onDraw neither draws the bar nor schedules another redraw, which ends the blink
     * loop.
     */
    public void stop() {
        blinking = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 偶数次绘制时画出光标，形成闪烁
        if ((blinkCount & 1) == 0 && blinking) {
            // A configured height is used only if it is set and fits the view. For example, 60px
            // in a 40px-high view falls back to 40px.
            float cursorHeight = -1 != this.cursorHeight && this.cursorHeight <= getMeasuredHeight() ? this.cursorHeight : getMeasuredHeight();
            // The rectangle is computed on the first drawn frame and then reused, so it keeps the
            // size measured at that time.
            if (cursorRect == null) {
                cursorRect = new RectF();
                cursorRect.left = (getMeasuredWidth() - this.cursorWidth) / 2.0f;
                cursorRect.right = cursorRect.left + this.cursorWidth;
                cursorRect.top = (getMeasuredHeight() - cursorHeight) / 2.0f;
                cursorRect.bottom = cursorRect.top + cursorHeight;
            }
            canvas.drawRoundRect(cursorRect, CommonUtils.dipToPx(getContext(), 3.0f), CommonUtils.dipToPx(getContext(), 3.0f), paint);
        }
        if (blinking) {
            blinkCount++;
            // Redraws from other causes also bump the count. They return here if less than the
            // interval minus a 2 ms margin has passed since the last scheduling, so only one
            // delayed redraw is scheduled per interval. With 500 ms, draw 0 shows the bar, the
            // redraw near 500 ms hides it, and the next one shows it again.
            long diff = System.currentTimeMillis() - lastBlinkTime;
            if (diff < (blinkInterval - 2)) {
                return;
            }
            postInvalidateDelayed(blinkInterval);
            lastBlinkTime = System.currentTimeMillis();
        }
    }

}
