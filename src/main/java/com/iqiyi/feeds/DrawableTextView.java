/*
 * Text view that resizes its left, top, right and bottom compound drawables to sizes given as XML
 * attributes. The constructors that take attributes read eight sizes and then resize whatever
 * compound drawables the superclass constructor set up. The context-only constructor reads and
 * resizes nothing. Drawables set after construction keep their own bounds.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class DrawableTextView extends AppCompatTextView {

    private int leftWidth;
    private int leftHeight;
    private int topWidth;
    private int topHeight;
    private int rightWidth;
    private int rightHeight;
    private int bottomWidth;
    private int bottomHeight;

    public DrawableTextView(Context context) {
        super(context);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * getCompoundDrawables lists drawables as left, top, right, bottom, so index i picks the
     * matching width and height fields. Null slots pass through resizeDrawable untouched, and
     * setCompoundDrawables reapplies the resized set.
     */
    private void applyDrawableSizes() {
        Drawable[] drawables = getCompoundDrawables();
        for (int i = 0; i < drawables.length; i++) {
            Drawable drawable = null;
            int width = 0;
            int height = 0;
            switch (i) {
                case 0:
                    drawable = drawables[0];
                    width = leftWidth;
                    height = leftHeight;
                    break;
                case 1:
                    drawable = drawables[1];
                    width = topWidth;
                    height = topHeight;
                    break;
                case 2:
                    drawable = drawables[2];
                    width = rightWidth;
                    height = rightHeight;
                    break;
                case 3:
                    drawable = drawables[3];
                    width = bottomWidth;
                    height = bottomHeight;
                    break;
            }
            resizeDrawable(drawable, width, height);
        }
        setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    /**
     * Keeps the intrinsic aspect ratio when only one side is given. With an intrinsic size of
     * 40x20 (ratio 0.5) and h=30, the width becomes 30/0.5=60; with w=60 alone, the height becomes
     * 30. When both sides are zero the bounds are left empty.
     */
    private void resizeDrawable(Drawable drawable, int w, int h) {
        if (null != drawable) {
            // image's ratio which we preserve
            double resizeRatio = (double) drawable.getIntrinsicHeight() / (double) drawable.getIntrinsicWidth();
            drawable.setBounds(0, 0, w, h);
            Rect bounds = drawable.getBounds();
            if (bounds.right == 0 && bounds.bottom == 0) {
                return;
            }
            // At most one of these two branches can fire, since the early return already handled
            // both sides being zero.
            if (bounds.right == 0) {
                bounds.right = (int) (bounds.bottom / resizeRatio);
                drawable.setBounds(bounds);
            }
            if (bounds.bottom == 0) {
                bounds.bottom = (int) (bounds.right * resizeRatio);
                drawable.setBounds(bounds);
            }
        }
    }

    /**
     * Reads each size by styleable index, defaulting to 0 px, which resizeDrawable treats as
     * unset. The TypedArray is recycled before the drawables are resized.
     */
    public void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.DrawableTextView);
        leftWidth = typedArray.getDimensionPixelOffset(3
                , 0);
        leftHeight = typedArray.getDimensionPixelOffset(2
                , 0);
        topWidth = typedArray.getDimensionPixelOffset(7,
                0);
        topHeight = typedArray.getDimensionPixelOffset(6,
                0);
        rightWidth = typedArray.getDimensionPixelOffset(5
                , 0);
        rightHeight = typedArray.getDimensionPixelOffset(4
                , 0);
        bottomWidth = typedArray.getDimensionPixelOffset(1
                , 0);
        bottomHeight = typedArray.getDimensionPixelOffset(0
                , 0);
        typedArray.recycle();

        applyDrawableSizes();
    }
}
