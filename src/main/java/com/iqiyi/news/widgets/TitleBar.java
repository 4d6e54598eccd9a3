/*
 * Title bar that adds no behaviour; the shorter constructors chain down with null attributes and
 * style 0.
 */
package com.iqiyi.news.widgets;

import android.content.Context;
import android.util.AttributeSet;

public class TitleBar extends com.iqiyi.feeds.TitleBar {
    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
