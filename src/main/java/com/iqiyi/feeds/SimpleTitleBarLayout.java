/*
 * A title bar with no behavior beyond TitleBarLayout; the shorter constructors chain to the
 * three-argument one with null attributes and style 0.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 普通的标题栏
 */
public class SimpleTitleBarLayout extends TitleBarLayout {
    public SimpleTitleBarLayout(Context context) {
        this(context, null);
    }

    public SimpleTitleBarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleTitleBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
