/*
 * Draws the fixed track behind a discrete slider: a horizontal bar between a left and a right
 * margin, with tick marks spaced evenly along it. The setters raise values below a minimum to that
 * minimum, and onDraw reapplies the current colours and widths to the paints on every pass, so new
 * values take effect on the next draw. Both the bar and the ticks use fillPaint. The tick spacing
 * is worked out from the current width on each draw.
 */
package com.iqiyi.news.widgets.article.discreteslider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.iqiyi.news.DpConverter;

public class DiscreteSliderBackdrop extends FrameLayout {

    /**
     * Draws both the bar and the ticks. setUpFillPaint sets its stroke width to
     * horizontalBarThickness, so the ticks are as wide as the bar is thick.
     */
    Paint fillPaint = new Paint();
    Paint strokePaint = new Paint();
    /**
     * Starts at 0, which draws no ticks. setTickMarkCount keeps it at 2 or more, so the divisor
     * tickMarkCount - 1 in onDraw is never zero.
     */
    int tickMarkCount = 0;
    float tickMarkRadius = 0;
    float horizontalBarThickness = 0;

    int backdropFillColor = 0;
    int backdropStrokeColor = 0;
    float backdropStrokeWidth = 0;

    int xRadius = DpConverter.dp2px(8.0F);
    int yRadius = DpConverter.dp2px(8.0F);

    /**
     * Insets from each side of the view. The bar and the first and last ticks stay inside them.
     */
    int discreteSliderBackdropLeftMargin = DpConverter.dp2px(20.0F);
    int discreteSliderBackdropRightMargin = DpConverter.dp2px(20.0F);

    public DiscreteSliderBackdrop(Context context) {
        super(context);
        init(context, null);
    }

    public DiscreteSliderBackdrop(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public DiscreteSliderBackdrop(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    void init(Context context, AttributeSet attrs) {
        // A FrameLayout skips onDraw unless drawing is turned on.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        // Worked example: width 400, margins 40 + 40 and 5 ticks give a spacing of (400 - 80) / 4
        // = 80, so ticks sit at x = 40, 120, 200, 280 and 360. Integer division drops any
        // remainder, so the last tick can end up a few pixels short of the bar's right end.
        int width = getWidth();
        int height = getHeight();

        // spacing between two tick marks
        int width1 = (width - (discreteSliderBackdropLeftMargin + discreteSliderBackdropRightMargin)) / (tickMarkCount-1);

        setUpFillPaint();
        setUpStrokePaint();

        // The bar is one line, stroked horizontalBarThickness wide, from the left margin to the
        // width minus the right margin. Its two y values sit half a thickness above and below the
        // vertical centre.
        canvas.drawLine(
                discreteSliderBackdropLeftMargin
                ,height / 2 - horizontalBarThickness / 2
        ,width - discreteSliderBackdropRightMargin,
                height / 2 + horizontalBarThickness / 2,
                fillPaint);

        // Tick i sits at leftMargin + i * spacing. It runs from (height - tickMarkRadius) / 2 down
        // to (height + tickMarkRadius) / 2 + horizontalBarThickness, so it is tickMarkRadius +
        // horizontalBarThickness long.
        for(int i=0; i < tickMarkCount; i++){
            canvas.drawLine(
                    discreteSliderBackdropLeftMargin + i * width1,
                    (height - tickMarkRadius) / 2,
                    discreteSliderBackdropLeftMargin + i * width1,
                    (height + tickMarkRadius) / 2 + horizontalBarThickness,
                    fillPaint);

        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setBackdropFillColor(int backdropFillColor) {
        this.backdropFillColor = backdropFillColor;
    }

    public void setBackdropStrokeColor(int backdropStrokeColor) {
        this.backdropStrokeColor = backdropStrokeColor;
    }

    /**
     * Any width below 1 becomes 1; for example, 0.5 is stored as 1.
     */
    public void setBackdropStrokeWidth(float backdropStrokeWidth) {
        if( backdropStrokeWidth < 1){
            backdropStrokeWidth = 1;
        }
        this.backdropStrokeWidth = backdropStrokeWidth;
    }

    /**
     * Thickness below 2 is raised to 2. It sets both the bar's thickness and the tick width.
     */
    public void setHorizontalBarThickness(float horizontalBarThickness) {
        if(horizontalBarThickness < 2) {
            horizontalBarThickness = 2;
        }
        this.horizontalBarThickness = horizontalBarThickness;
    }

    /**
     * Counts of 0 or 1 become 2, so there is always a first and a last tick and the spacing
     * divisor is at least 1.
     */
    public void setTickMarkCount(int tickMarkCount) {
        if(tickMarkCount < 2 ) {
            tickMarkCount = 2;
        }
        this.tickMarkCount = tickMarkCount;
    }

    /**
     * Values below 2 become 2. onDraw uses this value as a length, not a circle radius.
     */
    public void setTickMarkRadius(float tickMarkRadius) {

        if(tickMarkRadius < 2){
            tickMarkRadius = 2;
        }
        this.tickMarkRadius = tickMarkRadius;
    }

    /**
     * Runs on every draw, so changes made through the colour and thickness setters are picked up
     * here.
     */
    void setUpFillPaint() {
        fillPaint.setColor(backdropFillColor);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);

        fillPaint.setStrokeWidth(horizontalBarThickness);

    }

    void setUpStrokePaint() {
        strokePaint.setColor(backdropStrokeColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(backdropStrokeWidth);

    }

}
