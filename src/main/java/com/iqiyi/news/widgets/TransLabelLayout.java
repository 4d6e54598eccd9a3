/*
 * A plain RelativeLayout that serves as a ScrollLabelWrapper dispatch target, reporting its own
 * height as the scroll distance and always accepting touch dispatch.
 */
package com.iqiyi.news.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class TransLabelLayout extends RelativeLayout implements ScrollLabelWrapper.OnDispatchWrapper {
    public TransLabelLayout(Context context) {
        super(context);
    }

    public TransLabelLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TransLabelLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getScrollDistance() {
        // Follows the current laid-out height, so it is 0 before layout.
        return getHeight();
    }

    @Override
    public boolean shouldDispatchTouch() {
        return true;
    }
}
