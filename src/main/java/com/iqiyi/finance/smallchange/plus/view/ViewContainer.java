/*
 * A vertical LinearLayout whose single-argument addView gives each child full width and content
 * height, replacing any layout params the child already had.
 */
package com.iqiyi.finance.smallchange.plus.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 垂直排列子View的容器，子View默认宽度填满、高度自适应
 */


public class ViewContainer extends LinearLayout {

    private Context context;

    private int layoutWidth;
    private int layoutHeight;

    //子VIew的Padding
    private int leftPadding;
    private int topPadding;
    private int rightPadding;
    private int bottomPadding;

    public ViewContainer(Context context) {
        super(context);
        layoutWidth = LayoutParams.MATCH_PARENT;
        layoutHeight = LayoutParams.WRAP_CONTENT;

        // Fields already default to zero, so the other constructors, which skip these lines, end
        // with the same padding values.
        leftPadding = 0;
        topPadding = 0;
        rightPadding = 0;
        bottomPadding = 0;

        setOrientation(VERTICAL);
    }

    public ViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutWidth = LayoutParams.MATCH_PARENT;
        layoutHeight = LayoutParams.WRAP_CONTENT;
        setOrientation(VERTICAL);
    }

    public ViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        layoutWidth = LayoutParams.MATCH_PARENT;
        layoutHeight = LayoutParams.WRAP_CONTENT;
        setOrientation(VERTICAL);
    }

    @Override
    public void addView(View child) {
        // Only this overload is overridden; the other addView forms keep the caller's layout
        // params.
        addView(child, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

}
