/*
 * Draws a rectangular or rounded outline, with an optional fill, behind a TextView's text, with
 * the shape chosen by Type from XML attributes or setters. onMeasure resets the cached outline
 * and, for some types, sets padding so the text clears the frame. onDraw rebuilds the outline from
 * the canvas clip bounds whenever it is empty, paints fill and stroke, lets TextView draw the
 * text, and then calls an optional post-draw listener. A filled frame also gets its stroke only
 * while the view is selected or needOutFrame is set.
 */
package org.velreren.basecore.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.feeds.UiUtils;

import java.lang.ref.WeakReference;

import org.velreren.widget.R;

public class OuterFrameTextView extends TextView {
    // Constant
    public static final int NO_COLOR = -1;
    public enum Type {NON, RECT, ROUND, ROUND_PADDING, RECT_PADDING, ROUND_LEFT}

    private Paint strokePaint;

    /**
     * NO_COLOR (-1) equals opaque white as an ARGB int, so white passed here is read as unset and
     * the text colour is used.
     */
    private int outerFrameColor = NO_COLOR;//边框线的颜色，NO_COLOR的话用文字的颜色

    private WeakReference<PostDrawListener> postDrawListenerRef;

    private boolean needOutFrame;

    /**
     * Arc bounds and the outline exist only for ROUND, ROUND_PADDING and ROUND_LEFT, and
     * ROUND_LEFT has no right arc.
     */
    private RectF rightArcRect;
    private RectF leftArcRect;
    private Path framePath;
    /**
     * Each instance keeps its own width. initPaints sets it to 0.75dp, and the setters also
     * apply it to the stroke width, the inset and the padding.
     */
    private int lineWidth ;

    private Type outerFrameType = Type.NON;
    private Paint fillPaint;
    private Rect clipRect = new Rect();
    /**
     * Set once onMeasure has first applied its padding.
     */
    private boolean paddingApplied;
    /**
     * Left padding last passed to setPadding; a type change sets it to -1, which makes onMeasure
     * apply padding again.
     */
    private int paddingLeft = -1;// 记录原始的padding left

    public OuterFrameTextView(Context context) {
        this(context, null);
    }

    public OuterFrameTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OuterFrameTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();

        //read the attr from xml
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OuterFrameTextView, defStyleAttr, 0);
        if (a != null) {
            try {
                // The type is set first because the background setter does nothing while the type
                // is NON. Values 0 to 5 map to the Type constants in order, and any other value
                // leaves NON. The default line width is the one initPaints has just set.
                int outerFrameTypeTmp =  a.getInt(R.styleable.OuterFrameTextView_outer_frame, 0);
                int tOuterFrameBgColor =  a.getColor(R.styleable.OuterFrameTextView_out_frame_bg, NO_COLOR);
                int tOuterFrameColor =  a.getColor(R.styleable.OuterFrameTextView_out_frame_color, NO_COLOR);
                float lineWidth = a.getDimension(R.styleable.OuterFrameTextView_out_frame_line_width, this.lineWidth );
                Type type = Type.NON;
                switch (outerFrameTypeTmp) {
                    case 0:
                        type = Type.NON;
                        break;
                    case 1:
                        type = Type.RECT;
                        break;
                    case 2:
                        type = Type.ROUND;
                        break;
                    case 3:
                        type = Type.ROUND_PADDING;
                        break;
                    case 4:
                        type = Type.RECT_PADDING;
                        break;
                    case 5:
                        type = Type.ROUND_LEFT;
                        break;
                }
                setOuterFrameTypenIternal(type);
                setOuterFrameBgColorIternal(tOuterFrameBgColor);
                setOuterFrameColorIternal(tOuterFrameColor);
                setLineWidthIternal(lineWidth);
            } finally {
                a.recycle();
            }
        }
    }

    private void initPaints() {
        // 0.75 dp converted to pixels and kept as an int, used for the stroke, the inset and the
        // padding.
        lineWidth = UiUtils.dpToPx(getContext(), 0.75f);
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(lineWidth);
        strokePaint.setStyle(Paint.Style.STROKE);

        needOutFrame = false;
        setGravity(Gravity.CENTER);

		// Below API 17 the view draws on a software layer.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)//在4.2之前版本禁用硬件加速
        {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Builds a fill paint for a real colour and drops it for NO_COLOR; ignored while the type is
     * NON.
     */
    private void setOuterFrameBgColorIternal(int tOuterFrameBgColor) {
      if (this.outerFrameType == Type.NON) {
			return;
		}

		if (tOuterFrameBgColor != NO_COLOR) {
            fillPaint = new Paint();
            fillPaint.setAntiAlias(true);
            fillPaint.setColor(tOuterFrameBgColor);
            fillPaint.setStyle(Paint.Style.FILL);
        } else {
            this.fillPaint = null;
        }
    }

    private void setOuterFrameColorIternal(int tOuterFrameColor) {
        this.outerFrameColor = tOuterFrameColor;
    }

    /**
     * A type change resets paddingLeft so that onMeasure pads again. Rounded types get a fresh
     * empty path and left arc bounds, and ROUND_LEFT leaves the right arc null so its right end is
     * drawn square. Other types return before creating either.
     */
    private void setOuterFrameTypenIternal(Type tOuterFrameTyp) {
        if (this.outerFrameType != tOuterFrameTyp) {
            this.outerFrameType = tOuterFrameTyp;
            paddingLeft = -1;
            switch (tOuterFrameTyp) {
                case ROUND_LEFT:
                    rightArcRect = null;
                    break;
                case ROUND:
                case ROUND_PADDING:
                    rightArcRect = new RectF();
                    break;
                default:
                    return;
            }
            framePath = new Path();
            leftArcRect = new RectF();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (outerFrameType != Type.NON) {
            canvas.getClipBounds(clipRect);
            // When a stroke will be drawn, the bounds shrink by lineWidth on every side so the
            // stroke, which is centred on the edge, stays inside the view.
            if (this.fillPaint == null || needOutFrame || isSelected()) {
                clipRect.top += lineWidth;
                clipRect.left += lineWidth;
                clipRect.right -= lineWidth;
                clipRect.bottom -= lineWidth;
            }
            if (outerFrameColor == NO_COLOR) {
                strokePaint.setColor(this.getCurrentTextColor());
            } else {
                strokePaint.setColor(outerFrameColor);
            }
            switch (outerFrameType) {
                case RECT:
                case RECT_PADDING:
                	// The frame is fill-only unless the view is selected or needOutFrame is set.
                	if (this.fillPaint != null) {
						canvas.drawRect(clipRect, this.fillPaint);
						if (!needOutFrame && !isSelected()) {
							break;
						}
					}

                    canvas.drawRect(clipRect, strokePaint);
                    break;
                case ROUND_LEFT:
                case ROUND_PADDING:
                case ROUND:
                    // The outline is built only while it is empty; onMeasure resets it, so it
                    // follows the latest bounds. For a 200 x 40 clip, the left half-circle spans x
                    // 0 to 40, the right one spans 160 to 200, and straight edges join them at x
                    // 20 and 180.
                    if(framePath != null && framePath.isEmpty()) {
                        //Preset framePath
                        framePath.moveTo(clipRect.left + clipRect.height() / 2f, clipRect.bottom);
                        leftArcRect.left = clipRect.left;
                        leftArcRect.top = clipRect.top;
                        leftArcRect.right = clipRect.left + clipRect.height();
                        leftArcRect.bottom = clipRect.bottom;
                        // Starting at 90 degrees (the bottom) and sweeping 180 traces the left
                        // semicircle up to the top.
                        framePath.arcTo(leftArcRect, 90, 180);
                        if (rightArcRect != null) {
                            framePath.lineTo(clipRect.right - clipRect.height() / 2f, clipRect.top);
                            rightArcRect.left = clipRect.right - clipRect.height();
                            rightArcRect.top = clipRect.top;
                            rightArcRect.right = clipRect.right;
                            rightArcRect.bottom = clipRect.bottom;
                            // Starting at 270 degrees (the top) and sweeping 180 traces the right
                            // semicircle down to the bottom.
                            framePath.arcTo(rightArcRect, 270, 180);
                        } else {
                            framePath.lineTo(clipRect.right, clipRect.top);
                            framePath.lineTo(clipRect.right, clipRect.bottom);
                        }
                        framePath.lineTo(clipRect.left + clipRect.height() / 2f, clipRect.bottom);
                        framePath.close();
                        strokePaint.setAntiAlias(true);
                    }

                    if (outerFrameColor == NO_COLOR) {
                        strokePaint.setColor(this.getCurrentTextColor());
                    } else {
                        strokePaint.setColor(outerFrameColor);
                    }
                    if (this.fillPaint != null) {
						canvas.drawPath(framePath, this.fillPaint);
						if (!needOutFrame && !isSelected()) {
							break;
						}
					}

                    canvas.drawPath(framePath, strokePaint);
                    break;
            }
        }
        // The text is drawn after the frame so it appears on top.
        super.onDraw(canvas);

        // The listener is held weakly, so it is called only while the caller still holds a
        // reference to it.
        if (this.postDrawListenerRef != null) {
            PostDrawListener listener = this.postDrawListenerRef.get();
            if (listener != null) {
                listener.onPostDraw(canvas);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Clears the cached geometry on every measure so the next draw rebuilds the outline for
        // the new size.
        if (framePath != null) {
            framePath.reset();
        }
        if (leftArcRect != null) {
            leftArcRect.setEmpty();
        }
        if (rightArcRect != null) {
            rightArcRect.setEmpty();
        }

        if (outerFrameType != Type.NON) {
            // A measured height above the screen height skips both the gravity and the padding
            // changes.
            if (getMeasuredHeight() > getResources().getDisplayMetrics().heightPixels) {
                return;
            }
            setGravity(Gravity.CENTER);
            // Only ROUND, ROUND_LEFT and RECT get automatic padding, applied the first time and
            // again after a type change sets paddingLeft to -1. With height 40 and lineWidth 2 the
            // padding is left 20, top 5, right 20 (10 for ROUND_LEFT) and bottom 6.
            if ((outerFrameType == Type.ROUND || outerFrameType == Type.ROUND_LEFT || outerFrameType == Type.RECT)
                    && (paddingLeft != getPaddingLeft() || !paddingApplied)) {
                paddingLeft = getMeasuredHeight() / 2;
                paddingApplied = true;
                setPadding(getMeasuredHeight() / 2, lineWidth * 2 + 1, Type.ROUND_LEFT == outerFrameType ? paddingLeft / 2 : getMeasuredHeight() / 2, lineWidth * 3);
                // Measures again so the size reflects the new padding.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else if (getPaddingLeft() != 0) {
            // Without a frame, a non-zero left padding clears all four sides to zero.
            setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Takes dp; unlike setlineWidth it doesn't request layout, so the padding keeps the old width
     * until the next measure.
     */
    @Deprecated//请使用setlineWidth(float lineWidth)
    public void setLINE_WIDTH(float LINE_WIDTH) {
        this.lineWidth = UiUtils.dpToPx(getContext(), LINE_WIDTH);
        strokePaint.setStrokeWidth(this.lineWidth);
    }

    /**
     * Takes pixels and truncates them to an int.
     */
    public void setLineWidthIternal(float LINE_WIDTH) {
        this.lineWidth = (int) LINE_WIDTH;
        strokePaint.setStrokeWidth(this.lineWidth);
    }

    public void setNeedOutFrame(boolean needOutFrame) {
        this.needOutFrame = needOutFrame;
    }

    /**
     * Has no effect while the type is NON, so the type must be set first.
     */
    public void setOuterFrameBgColor(int tOuterFrameBgColor) {
        if (this.outerFrameType == Type.NON) {
            return;
        }
        if (tOuterFrameBgColor != NO_COLOR) {
            setOuterFrameBgColorIternal(tOuterFrameBgColor);
            invalidate();
        } else {
            // Clearing the fill redraws the view without it.
            this.fillPaint = null;
            invalidate();
        }
    }

    //设置边框颜色
    public void setOuterFrameColor(int tOuterFrameColor) {
        setOuterFrameColorIternal(tOuterFrameColor);
        invalidate();
    }

    /**
     * Requests layout so onMeasure resets the outline and applies the padding for the new type.
     */
    public void setOuterFrameType(Type tOuterFrameTyp) {
        if (this.outerFrameType != tOuterFrameTyp) {
            setOuterFrameTypenIternal(tOuterFrameTyp);
            requestLayout();
        }
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        this.paddingLeft = left;
    }

    public void setPostDrawListener(PostDrawListener postDrawListener) {
        this.postDrawListenerRef = new WeakReference<>(postDrawListener);
    }

    /**
     * Takes dp and requests layout because the padding depends on the line width.
     */
    public void setlineWidth(float lineWidth) {
        setLineWidthIternal(UiUtils.dpToPx(getContext(), lineWidth));
        requestLayout();
    }

    @Deprecated//请使用setOuterFrameBgColor(int color)
    public void settOuterFrameBgColor(int color){
        setOuterFrameBgColor(color);
    }

    /**
     * Called from onDraw after the text is drawn, with the same canvas.
     */
    public interface PostDrawListener {
        public void onPostDraw(Canvas canvas);
    }
}
