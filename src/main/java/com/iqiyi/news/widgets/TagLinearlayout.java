/*
 * Lays out a horizontal LinearLayout that shows only as many leading children as fit in one row
 * and can push that row to the right edge. The leftStart attribute is read once from the
 * TagLinearlayout styleable at construction and picks left or right alignment. onMeasure
 * remeasures the children under an exact width so that a too-wide first child is squeezed to the
 * layout's width. onLayout then places the children by hand and gives any child that would
 * overflow a zero-sized frame, while vertical orientation keeps LinearLayout's behaviour.
 */
package com.iqiyi.news.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.iqiyi.news.R;

public class TagLinearlayout extends LinearLayout {

    /**
     * True packs the children from the left; false right-aligns the children that fit.
     */
    boolean leftStart = true;


    public TagLinearlayout(Context context) {
        super(context);
        getAttrs(context,null,0);
    }

    public TagLinearlayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        getAttrs(context,attrs,0);
    }

    public TagLinearlayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getAttrs(context,attrs,defStyleAttr);
    }

    public TagLinearlayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        getAttrs(context, attrs, defStyleAttr);
    }

    public void getAttrs(Context context, @Nullable AttributeSet attrs, int StyleAttr)
    {
        do{
            // Reads index 0 of the styleable array, defaulting to true when the attribute is
            // absent.
            TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TagLinearlayout, StyleAttr, 0);
            leftStart = ta.getBoolean(0,true);
            ta.recycle();
        }while(false);
    }



    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // super runs first, then the pass below overwrites the child positions.
        super.onLayout(changed, l, t, r, b);
        do{
            if(this.getOrientation() == LinearLayout.VERTICAL) {
                break;
            }
            int childWidthSum = 0;
            // Sums the widths plus horizontal margins of visible children up to the first one that
            // would exceed the width; children after that one are not counted.
            for (int i = 0; i < this.getChildCount(); i++) {
                View vchild = this.getChildAt(i);
                // A null child ends layout here, leaving LinearLayout's placement from super.
                if (vchild == null) return;
                if (vchild.getVisibility() == View.GONE) continue;
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) vchild.getLayoutParams();
                if(vchild.getMeasuredWidth() + childWidthSum + lp.rightMargin + lp.leftMargin > r - l ) break;
                childWidthSum += vchild.getMeasuredWidth() + ((MarginLayoutParams) vchild.getLayoutParams()).rightMargin + ((MarginLayoutParams)vchild.getLayoutParams()).leftMargin;
            }
            int parentHeight = b - t;
            int offset =0;
            if(leftStart) {
                offset = 0;
            } else {
                // Right alignment example: width 300 with children of 100 and 120 and 5px margins
                // each side sums to 240, so offset = 60.
                offset = childWidthSum > r -l ? 0 : r - l - childWidthSum;
            }
            for (int i = 0; i < this.getChildCount(); i++) {
                View vchild = this.getChildAt(i);
                if (vchild == null) continue;
                if (vchild.getVisibility() == View.GONE) continue;
                int thisChildWidth = vchild.getMeasuredWidth();
                int thisChildHeight = vchild.getMeasuredHeight();

                int leftOffset = offset + ((MarginLayoutParams)vchild.getLayoutParams()).leftMargin;

                int rightOffset = leftOffset + thisChildWidth;

                int top = 0;
                int bottom = 0;

                // A child at least as tall as the row is stretched to the full height; a shorter
                // one sits at its top margin.
                if(parentHeight <= thisChildHeight) {
                    top = 0;
                    bottom = b - t;
                } else {
                    top = ((MarginLayoutParams)vchild.getLayoutParams()).topMargin;
                    bottom = top + thisChildHeight;
                }

                // offset is not advanced past a child that does not fit, so a later, narrower
                // child can still be placed at the same offset.
                if(rightOffset > r - l) {
                    vchild.layout(0,0,0,0);
                }
                else {
                    vchild.layout(leftOffset, top, rightOffset, bottom);
                    offset = rightOffset;
                    offset += ((MarginLayoutParams) vchild.getLayoutParams()).rightMargin;

                }
            }
        } while(false);
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        do {
            if(this.getChildCount() <= 0) {
                break;
            }
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
            // Only exact-width horizontal layouts are adjusted; all others keep LinearLayout's
            // measurement.
            if(this.getOrientation() == LinearLayout.VERTICAL ||widthMode != MeasureSpec.EXACTLY) break;

            for(int i=0; i < this.getChildCount(); i++) {
                View vchild = this.getChildAt(i);
                if(vchild == null) {
                    return;
                }

                LayoutParams lc = (LayoutParams) vchild.getLayoutParams();
                // WRAP_CONTENT children may grow up to the parent width, while the others keep the
                // width already measured. Every child keeps its measured height.
                int w  = MeasureSpec.makeMeasureSpec(parentWidth, MeasureSpec.AT_MOST);
                if(lc.width != LayoutParams.WRAP_CONTENT){
                    w = MeasureSpec.makeMeasureSpec(vchild.getMeasuredWidth(), MeasureSpec.EXACTLY);
                }

                vchild.measure(w,MeasureSpec.makeMeasureSpec(vchild.getMeasuredHeight(),MeasureSpec.EXACTLY));
            }
            View firstChild = this.getChildAt(0);
            // A first child at least as wide as the parent is remeasured to the layout's width
            // minus its margins. For example, 300 wide with 8px margins gives 284, so the child
            // fits in the row.
            if (firstChild.getMeasuredWidth() >= parentWidth) {
                int parentWidthLimit = this.getMeasuredWidth();
                LinearLayout.LayoutParams lp1 = (LayoutParams) firstChild.getLayoutParams();
                firstChild.measure(MeasureSpec.makeMeasureSpec(parentWidthLimit-lp1.leftMargin-lp1.rightMargin,MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(firstChild.getMeasuredHeight(),MeasureSpec.EXACTLY));
            }
        } while (false);

    }
}
