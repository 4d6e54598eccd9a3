/*
 * A LinearLayout that, on API 19 and above, adds one full-width child View as a spacer as soon as
 * it is built, sized to the status bar height reported by StatusBarUtils. This lets layouts
 * outside an Activity reserve the space under the status bar. Each constructor calls
 * fillStatusBar(true) after the superclass constructor, so the spacer is added before any other
 * child.
 */
package com.iqiyi.news.statusbar;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Keep;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.iqiyi.news.StatusBarUtils;

/**
 * 对于非Activity状态栏的同学，可以添加一个CommonStatusBar
 */

@Keep
public class CommonStatusBar extends LinearLayout {
    public CommonStatusBar(Context context) {
        super(context);
        fillStatusBar(true);
    }

    public CommonStatusBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillStatusBar(true);
    }

    public CommonStatusBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fillStatusBar(true);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CommonStatusBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        fillStatusBar(true);
    }

    /**
     * Each call appends another spacer rather than resizing an existing one. With include false
     * the spacer has height 0, and below API 19 nothing is added.
     */
    public void fillStatusBar(boolean include) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = 0;
            if (include) {
                statusBarHeight = StatusBarUtils.getStatusBarHeight(super.getContext());
            }
            super.addView(new View(super.getContext()), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
        }
    }

}
