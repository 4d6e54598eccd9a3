/*
 * A horizontal LinearLayout that handles overflow specially. When its children are too wide, every
 * child after the first keeps its measured size and the first child is squeezed into the leftover
 * width. A vertical orientation, or a row that fits, falls back to the normal LinearLayout
 * behaviour. onMeasure sets the first child's reduced width, and onLayout then places children
 * from the right edge using those measured widths.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class ReversedLinearLayout extends LinearLayout {
    public ReversedLinearLayout(Context context) {
        super(context);
    }

    public ReversedLinearLayout(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ReversedLinearLayout(Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public ReversedLinearLayout(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
    }

    // When the children overflow horizontally, they are placed from the right edge
    // and the first child gets whatever width remains.
    @Override // android.widget.LinearLayout, android.view.ViewGroup
    protected void onLayout(boolean z, int i, int i2, int i3, int i4) {
        // i5 is the first child's top. It stays 0 unless the row is taller than that child.
        int i5 = 0;
        // Orientation 1 is VERTICAL.
        if (getOrientation() == 1) {
            super.onLayout(z, i, i2, i3, i4);
            return;
        }
        int i6 = 0;
        // This overflow test adds only the measured widths of visible children, without margins. A
        // null child ends layout with nothing placed.
        for (int i7 = 0; i7 <= getChildCount() - 1; i7++) {
            View childAt = getChildAt(i7);
            if (childAt == null) {
                return;
            }
            if (childAt.getVisibility() != View.GONE) {
                i6 += childAt.getMeasuredWidth();
            }
        }
        if (i6 <= getMeasuredWidth()) {
            super.onLayout(z, i, i2, i3, i4);
            return;
        }
        // Children from the last down to index 1 are placed right to left, each offset by its
        // margins. A child is centred vertically when the row is taller than it; otherwise it
        // spans the full row height.
        int measuredWidth = getMeasuredWidth();
        // i8 is the row height. i9 is the running right edge, which starts at the full measured
        // width and moves left after each child.
        int i8 = i4 - i2;
        int i9 = measuredWidth;
        // Example: width 300, children 200, 80 and 60 wide with no margins, total 340. Child 2
        // goes at 240–300 and child 1 at 160–240, leaving i9 = 160 for child 0 at 0–160.
        for (int childCount = getChildCount() - 1; childCount > 0; childCount--) {
            View childAt2 = getChildAt(childCount);
            if (childAt2 != null && childAt2.getVisibility() != View.GONE) {
                int measuredWidth2 = childAt2.getMeasuredWidth();
                int measuredHeight = childAt2.getMeasuredHeight();
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) childAt2.getLayoutParams();
                int i10 = i9 - marginLayoutParams.rightMargin;
                int i11 = i10 - measuredWidth2;
                int childTop;
                int childBottom;
                if (i8 <= measuredHeight) {
                    childBottom = i8;
                    childTop = 0;
                } else {
                    childTop = (i8 - measuredHeight) / 2;
                    childBottom = measuredHeight + childTop;
                }
                childAt2.layout(i11, childTop, i10, childBottom);
                i9 = i11 - marginLayoutParams.leftMargin;
            }
        }
        // The first child runs from its left margin to the remaining edge minus its right margin,
        // whatever its measured width. The vertical rule is the same as for the other children.
        View childAt3 = getChildAt(0);
        int measuredHeight2 = childAt3.getMeasuredHeight();
        ViewGroup.MarginLayoutParams marginLayoutParams2 = (ViewGroup.MarginLayoutParams) childAt3.getLayoutParams();
        int i12 = marginLayoutParams2.leftMargin;
        int i13 = i9 - marginLayoutParams2.rightMargin;
        if (i8 > measuredHeight2) {
            i5 = (i8 - measuredHeight2) / 2;
            // i4 is reused as the first child's bottom when it is centred.
            i4 = i5 + measuredHeight2;
        }
        childAt3.layout(i12, i5, i13, i8 > measuredHeight2 ? i4 : i8);
    }

    @Override // android.widget.LinearLayout, android.view.View
    protected void onMeasure(int i, int i2) {
        // The normal LinearLayout measure runs first, so every child has a measured size before it
        // is re-measured below.
        super.onMeasure(i, i2);
        View.MeasureSpec.getMode(i);
        // size is the width offered by the parent. In the overflow case it later becomes the width
        // left for the first child.
        int size = View.MeasureSpec.getSize(i);
        if (getOrientation() == 1) {
            return;
        }
        int i3 = 0;
        for (int i4 = 0; i4 < getChildCount(); i4++) {
            View childAt = getChildAt(i4);
            if (childAt == null) {
                return;
            }
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) childAt.getLayoutParams();
            // Wrap_content children are re-measured to at most the full width; other children keep
            // their measured width exactly. Each child's height is fixed at its measured height.
            childAt.measure(layoutParams.width == -2 ? View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.AT_MOST) : View.MeasureSpec.makeMeasureSpec(childAt.getMeasuredWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(childAt.getMeasuredHeight(), View.MeasureSpec.EXACTLY));
            if (childAt.getVisibility() != View.GONE) {
                i3 = i3 + childAt.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin;
            }
        }
        // This total includes margins. If it fits within the offered width, the measurements from
        // the normal pass stand.
        if (i3 <= size) {
            return;
        }
        // Example: size 300, children 1 and 2 measured at 80 and 60 with 4px margins on each side.
        // This gives 300 - 88 - 68 = 144, and child 0 with no margins is measured at exactly 144.
        for (int i5 = 1; i5 < getChildCount(); i5++) {
            View childAt2 = getChildAt(i5);
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) childAt2.getLayoutParams();
            if (childAt2.getVisibility() != View.GONE) {
                size = size - childAt2.getMeasuredWidth() - layoutParams2.leftMargin - layoutParams2.rightMargin;
            }
        }
        View childAt3 = getChildAt(0);
        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) childAt3.getLayoutParams();
        // The first child's height spec is UNSPECIFIED, carrying the parent's height as a hint, so
        // its height can differ from the row height.
        childAt3.measure(View.MeasureSpec.makeMeasureSpec((size - layoutParams3.rightMargin) - layoutParams3.leftMargin, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(i2), View.MeasureSpec.UNSPECIFIED));
    }
}
