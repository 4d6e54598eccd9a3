package com.iqiyi.news;

import android.content.Context;
import android.util.AttributeSet;

import com.iqiyi.feeds.BaseNestedLayout;

/**
 * The nested-scrolling parent of an article page; scrollY is how far its header has scrolled.
 */
public class ScrollableParentView extends BaseNestedLayout {

    public ScrollableParentView(Context context) {
        super(context);
    }

    public ScrollableParentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int scrollY() {
        return getHeaderOffset();
    }
}
