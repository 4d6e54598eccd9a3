/*
 * Grid that measures the full height of all its rows, for placing inside a scrolling parent.
 */
package com.iqiyi.news.widgets;

import android.content.Context;
import android.util.AttributeSet;

public class NestableNoScrollGridView extends NoScrollGridView {
    public NestableNoScrollGridView(Context context) {
        super(context);
    }

    public NestableNoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestableNoScrollGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps its mode in the top two bits, so Integer.MAX_VALUE >> 2 is the largest
        // size it can hold; AT_MOST with that size lets GridView measure every row.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
