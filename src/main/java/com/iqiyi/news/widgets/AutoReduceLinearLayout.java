/*
 * A horizontal LinearLayout that, when its children are too wide, shrinks only the first child so
 * the others keep their full widths. onMeasure measures each child, sums the widths and margins of
 * the visible ones, and, when the total exceeds the available width, re-measures child 0 to
 * exactly what remains after the others. onLayout repeats the overflow check and then places the
 * children by hand: it works from the last child back to the second, right-aligned and vertically
 * centred, and gives child 0 the space left over. Vertical orientation falls through to
 * LinearLayout's own measuring and layout.
 */
package com.iqiyi.news.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class AutoReduceLinearLayout extends LinearLayout
{


    public AutoReduceLinearLayout(Context context) {
        super(context);
    }

    public AutoReduceLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoReduceLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AutoReduceLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {

        // Only non-vertical (horizontal) layouts get the custom placement.
        if(this.getOrientation() != VERTICAL)
        {
            //check layout
            int sum = 0;
            for (int index = 0; index <= this.getChildCount() - 1; index++) {
                View child = this.getChildAt(index);
                // A null child aborts the whole pass, leaving every child unplaced.
                if(child==null)
                    return;
                if (child.getVisibility() != View.GONE)
                    sum += child.getMeasuredWidth();
            }

            // This sum leaves out margins, unlike the one in onMeasure. Example: width 300 and
            // children of 200, 80 and 60 give 340, so the manual branch runs.
            if(sum <= this.getMeasuredWidth())
            {
                super.onLayout(changed, l, t, r, b);
            }
            else
            {
                int right=this.getMeasuredWidth();
                int height = b - t;
                // Stops at index 1; child 0 is placed after the loop with the space left over.
                for (int index = this.getChildCount() - 1; index > 0; index--) {
                    View child = this.getChildAt(index);
                    if (child==null||child.getVisibility() == View.GONE)
                    continue;
                    int l2;
                    int r2;
                    int t2;
                    int b2;

                    int w = child.getMeasuredWidth();
                    int h = child.getMeasuredHeight();
                    // LinearLayout's child params extend MarginLayoutParams, so the cast holds for
                    // children it created.
                    MarginLayoutParams margin = (MarginLayoutParams) child.getLayoutParams();

                    // Each child sits against the running right edge. Example: right 300, child of
                    // width 60 with no margins gives 240..300, and right becomes 240.
                    r2 = right - margin.rightMargin;
                    l2 = r2 - w ;
                    if(height>h)
                    {
                        // Vertically centred: a height of 48 and a child of 20 give top 14 and
                        // bottom 34.
                        t2 = (height - h)/2;
                        b2 = t2 + h;

                    }
                    else
                    {
                        t2 = 0;
                        b2 = h;
                    }
                    child.layout(l2, t2, r2, b2);
                    // Moves the edge left past this child's left margin, ready for the next child.
                    right = l2 - margin.leftMargin;
                }

                //check first item
                View  child = this.getChildAt(0);
                int h = child.getMeasuredHeight();
                MarginLayoutParams margin = (MarginLayoutParams)child.getLayoutParams();

                // Child 0 spans from its left margin to the remaining edge, whatever its measured
                // width. In the example it ends at 160.
                int l2 = margin.leftMargin;
                int r2 = right - margin.rightMargin;

                int t2;
                int b2;

                if(height>h)
                {
                    t2 = (height - h)/2;
                    b2 = t2 + h;
                }
                else
                {
                    t2 = 0;
                    b2 = b;
                }
                child.layout(l2, t2, r2, b2);
            }
        }
        else {
            super.onLayout(changed, l, t, r, b);
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
         // super measures the children first, so their measured sizes can be reused below.
         super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        MeasureSpec.getMode(widthMeasureSpec);
        int sizeW = MeasureSpec.getSize(widthMeasureSpec);

        if(this.getOrientation() != VERTICAL)
        {

            int sum = 0;
            for (int index = 0; index < this.getChildCount(); index++) {
                View child = this.getChildAt(index);

                // A null child returns before the shrinking pass, keeping super's result.
                if(child==null)
                    return;
                LayoutParams param = (LayoutParams)child.getLayoutParams();

                // WRAP_CONTENT children are re-measured up to the full available width; other
                // children keep their measured width exactly, and every child keeps its measured
                // height.
                int wid = param.width == ViewGroup.LayoutParams.WRAP_CONTENT ? MeasureSpec.makeMeasureSpec(sizeW, MeasureSpec.AT_MOST) : MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY);
                child.measure( wid ,MeasureSpec.makeMeasureSpec(child.getMeasuredHeight(), MeasureSpec.EXACTLY) );

                if(child.getVisibility()!=GONE)
                sum += child.getMeasuredWidth() + param.leftMargin + param.rightMargin;
            }

            // Example: sizeW 300 and children of 200, 80 and 60 with no margins give 340. sizeW
            // drops to 300 - 80 - 60 = 160, and child 0 is measured at exactly 160 minus its own
            // margins.
            if(sum > sizeW)
            {
                // take the widths of children 1..n off the available width
                for (int index = 1; index < this.getChildCount(); index++)
                {
                    View view = this.getChildAt(index);
                    LayoutParams param = (LayoutParams)view.getLayoutParams();
                    if(view.getVisibility()!=GONE)
                        sizeW -= view.getMeasuredWidth() +  param.leftMargin + param.rightMargin;
                }

                //then first
                View view = this.getChildAt(0);
                LayoutParams param = (LayoutParams)view.getLayoutParams();
                // The height is passed as UNSPECIFIED, so child 0 may choose any height for its
                // new width. This layout's own measured size stays as super set it.
                view.measure(MeasureSpec.makeMeasureSpec(sizeW - param.rightMargin - param.leftMargin, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.UNSPECIFIED));
            }

        }
    }
}
