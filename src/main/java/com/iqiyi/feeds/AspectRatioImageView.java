/*
 * An image view whose measured height is the size of its width spec scaled by a fixed factor and
 * truncated.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

public class AspectRatioImageView extends AppCompatImageView {

    public AspectRatioImageView(Context context) {
        super(context);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = View.MeasureSpec.getSize(widthMeasureSpec);
        // e.g. a 1000 px width gives 1000 * 0.44820717 = 448.2, truncated to 448 px.
        int w = (int) (h * 0.44820717f);
        setMeasuredDimension(widthMeasureSpec, w);
    }
}
