/*
 * A status bar view adding nothing to its base class, exposing its four constructors so it can be
 * built from code or from layout XML.
 */
package com.iqiyi.feeds;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import org.teldetix.android.widgets.statusbar.CommonStatusBar;

public class StatusBarView extends CommonStatusBar {

    public StatusBarView(Context context) {
        super(context);
    }

    public StatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument View constructor exists only from API 21, so callers on older versions
     * must use the others.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public StatusBarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
