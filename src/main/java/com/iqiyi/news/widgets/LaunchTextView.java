/*
 * Draws a short text one character at a time inside an outline with cut corners, filled with a
 * background color and stroked in the text color, and swaps both colors while pressed. XML
 * attributes are applied in the constructor, and then initView fills any color still at 0 and
 * builds the paint. onMeasure derives the width from the character count, onLayout stores the size
 * and builds the outline and baseline, and onDraw paints the fill, the border and the characters
 * in that order. Setters only store values and request no redraw or re-measure, so changes show on
 * the next pass.
 */
package com.iqiyi.news.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.iqiyi.feeds.R;
import com.iqiyi.news.DpConverter;

public class LaunchTextView extends View {
    /**
     * Converted once when the class loads; _1dp is the outline inset and the default border width,
     * and _2dp is the stroke width set before the characters are drawn.
     */
    static final int _1dp = DpConverter.dipToPx(1.0F);
    static final int _2dp = DpConverter.dipToPx(2.0F);
    float baseLine;
    int curBackColor;
    int height;
    Paint mPaint;
    Path mPath;
    int normalColor;
    int pressColor;
    String text;
    int width;
    float corner = DpConverter.dipToPx(5.0F);
    float textSize = DpConverter.dipToPx(20.0F);
    float space = DpConverter.dipToPx(6.5f);
    float padding = DpConverter.dipToPx(15.0F);
    /**
     * A color of 0 counts as unset: initView replaces it with a resource color, so an explicitly
     * fully transparent color is replaced too.
     */
    int pressBackColor = 0;
    int normalBackColor = 0;
    int color = 0;
    float strokeWidth = _1dp;
    boolean isTextBold = false;

    public LaunchTextView(Context context) {
        super(context);
        initView();
    }

    public LaunchTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttrs(attrs);
        initView();
    }

    /**
     * Centers the text vertically: fontMetrics.top is negative and bottom is positive, so
     * subtracting both moves the baseline by half the glyph box. Example: height 40, stroke 1, top
     * -19 and bottom 5 give (40 - 1 + 19 - 5) / 2 = 26.5.
     */
    private void calculateBaseLineHeight() {
        mPaint.setStrokeWidth(_1dp);
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        baseLine = (height - mPaint.getStrokeWidth() - fontMetrics.top - fontMetrics.bottom) / 2;
    }

    /**
     * Traces an octagon whose corners are straight diagonal cuts of length corner on both axes,
     * with every edge inset by _1dp so the border stays inside the view; it needs width and height
     * from onLayout.
     */
    private void createPath() {
        Path path = new Path();
        path.moveTo(_1dp, corner);
        path.lineTo(corner, _1dp);
        path.lineTo(width - corner, _1dp);
        path.lineTo(width - _1dp, corner);
        path.lineTo(width - _1dp, height - corner);
        path.lineTo(width - corner, height - _1dp);
        path.lineTo(corner, height - _1dp);
        path.lineTo(_1dp, height - corner);
        path.lineTo(_1dp, corner);
        path.close();
        mPath = path;
    }

    /**
     * Cases 0 to 9 match the raw index returned by getIndex, which is the attribute's position in
     * the LaunchTextView styleable. Only attributes present in the XML are visited, and each
     * getter falls back to the current field value.
     */
    private void initAttrs(AttributeSet attrContext) {
        if (attrContext != null) {
            int attr;
            TypedArray typedArray = getContext().obtainStyledAttributes(attrContext,
                    com.iqiyi.news.R.styleable.LaunchTextView);
            int count = typedArray.getIndexCount();

            for (int i = 0; i < count; i++) {
                attr = typedArray.getIndex(i);

                switch (attr) {
                    case 0:
                        setText(typedArray.getString(attr));
                        break;
                    case 1:
                        setColor(typedArray.getColor(attr, color));
                        break;
                    case 2:
                        setPressColor(typedArray.getColor(attr, normalColor));
                        break;
                    case 3:
                        setNormalBackColor(typedArray.getColor(attr, normalBackColor));
                        break;
                    case 4:
                        setCorner(typedArray.getDimension(attr, corner));
                        break;
                    case 5:
                        setTextSize(typedArray.getDimension(attr, textSize));
                        break;
                    case 6:
                        setSpace(typedArray.getDimension(attr, space));
                        break;
                    case 7:
                        setPadding(typedArray.getDimension(attr, padding));
                        break;
                    case 8:
                        setStrokeWidth(typedArray.getDimension(attr, _1dp));
                        break;
                    case 9:
                        setTextBold(typedArray.getBoolean(attr, false));
                        break;
                    default:
                        break;
                }
            }

            typedArray.recycle();
        }
    }

    /**
     * Runs after initAttrs, so attribute values win and only colors left at 0 get defaults. The
     * paint's text size is fixed here, so a later setTextSize changes spacing and width but not
     * the glyph size.
     */
    private void initView() {
        if (color == 0) {
            color = ContextCompat.getColor(getContext(), R.color.e9);
        }

        if (normalColor == 0) {
            normalColor = ContextCompat.getColor(getContext(), R.color.e9);
        }

        if (normalBackColor == 0) {
            normalBackColor = ContextCompat.getColor(getContext(), R.color.gn);
        }

        if (pressBackColor == 0) {
            pressBackColor = ContextCompat.getColor(getContext(), R.color.c4);
        }

        if (pressColor == 0) {
            pressColor = ContextCompat.getColor(getContext(), R.color.dp);
        }

        curBackColor = normalBackColor;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color);
        mPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.setTextSize(textSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPath == null) {
            createPath();
        }

        // Null or empty text draws nothing at all, not even the background or the border.
        if (TextUtils.isEmpty(text) || mPath == null || mPaint == null) {
            return;
        }

        mPaint.setStrokeWidth(_1dp);
        mPaint.setColor(curBackColor);
        mPaint.setStyle(Paint.Style.FILL);

        if (mPath == null) {
            createPath();
        }

        canvas.drawPath(mPath, mPaint);

        // Second pass strokes the same outline in the current text color, and the paint keeps that
        // color for the characters.
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(strokeWidth);

        if (mPath == null) {
            createPath();
        }

        canvas.drawPath(mPath, mPaint);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(_2dp);

        if (isTextBold) {
            // The fake-bold flag is added to the existing flags, so anti-aliasing is kept. The
            // flag is never cleared again.
            mPaint.setFlags(mPaint.getFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
        }

        int length = text.length();

        // Each character advances by textSize plus space rather than by its measured width. With
        // padding 15, space 6.5 and textSize 20 (dp), characters start at 15, 41.5 and 68.
        for (int i = 0; i < length; i++) {
            canvas.drawText(String.valueOf(text.charAt(i)), padding + i * space + i * textSize,
                    baseLine, mPaint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (TextUtils.isEmpty(text)) {
            return;
        }

        width = getWidth();
        height = getHeight();
        createPath();
        calculateBaseLineHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (TextUtils.isEmpty(text)) {
            return;
        }

        int length = text.length();
        float totalWidth = (length - 1) * space + padding * 2;

        setMeasuredDimension(MeasureSpec.makeMeasureSpec((int) (totalWidth + length * textSize),
                MeasureSpec.EXACTLY), heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Down swaps in the press colors and up or cancel restores the normal ones, each followed
        // by a redraw. The up event arrives only if super.onTouchEvent consumed the down, which
        // for a plain View depends on it being clickable.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                curBackColor = pressBackColor;
                color = pressColor;
                invalidate();
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                curBackColor = normalBackColor;
                color = normalColor;
                invalidate();
                break;

            default:
                break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * Also updates normalColor, so a release restores this color instead of the default.
     */
    public void setColor(int color) {
        this.color = color;
        normalColor = color;
    }

    public void setCorner(float corner) {
        this.corner = corner;
    }

    public void setNormalBackColor(int normalBackColor) {
        this.normalBackColor = normalBackColor;
    }

    public void setPadding(float padding) {
        this.padding = padding;
    }

    public void setPressColor(int pressColor) {
        this.pressColor = pressColor;
    }

    public void setSpace(float space) {
        this.space = space;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextBold(boolean textBold) {
        isTextBold = textBold;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }
}
