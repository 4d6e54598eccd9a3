/*
 * Status bar view that adds nothing to CommonStatusBar; each constructor forwards its arguments
 * unchanged. The four-argument form is marked for Lollipop, the API level where the four-argument
 * View constructor exists.
 */
package com.iqiyi.news.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import com.iqiyi.news.statusbar.CommonStatusBar;

public class TanslucentStatusBar extends CommonStatusBar {
    public TanslucentStatusBar(Context context) {
        super(context);
    }

    public TanslucentStatusBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TanslucentStatusBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TanslucentStatusBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
