/*
 * RelativeLayout that, used as a SlideLayout's OnDispatchWrapper, always allows sliding and slides
 * by its own measured height. Before the first layout getHeight is 0, so SlideLayout then has no
 * distance to hide.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class FullHeightRelativeLayout extends RelativeLayout implements SlideLayout.OnDispatchWrapper {
    public FullHeightRelativeLayout(Context context) {
        super(context);
    }

    public FullHeightRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FullHeightRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isScrollable() {
        return true;
    }

    @Override
    public int getScrollDistance() {
        // Also the amount SlideLayout.onMeasure adds to its own height, so the hidden part is
        // replaced by the same amount of content below.
        return getHeight();
    }
}
