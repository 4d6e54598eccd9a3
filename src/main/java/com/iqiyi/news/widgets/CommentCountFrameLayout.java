/*
 * Lays out its children as a normal FrameLayout would, then moves the second child so that it
 * straddles the right edge of the first child, which is centered horizontally.
 */
package com.iqiyi.news.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class CommentCountFrameLayout extends FrameLayout{

    public CommentCountFrameLayout(Context context) {
        super(context);
    }

    public CommentCountFrameLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentCountFrameLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CommentCountFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // wrap two children by FrameLayout, first one is the real content view, second one is the hovering view
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // childLeftMargin is the first child's left edge when centered within the padding, and
        // childRightMargin is its right edge. The second child (named parent) is placed at the
        // top, with two thirds of its width left of that edge and one third past it. Example:
        // width 200, no padding, first child 100 wide and second child 30 wide give edges 50 and
        // 150, so the second child spans 130 to 160.
        if(getChildCount() >= 2){
            View parent = getChildAt(1);
            View child = getChildAt(0);
            int childLeftMargin = (right - left + getPaddingLeft() - getPaddingRight() - child.getMeasuredWidth()) / 2;
            int childRightMargin = childLeftMargin + child.getMeasuredWidth();
            parent.layout(childRightMargin - parent.getMeasuredWidth() * 2 / 3,
                       0,
                       childRightMargin + parent.getMeasuredWidth() * 1 / 3,
                       parent.getMeasuredHeight());
        }
    }
}
