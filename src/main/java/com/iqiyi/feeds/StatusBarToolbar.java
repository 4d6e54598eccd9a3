/*
 * Toolbar that moves itself below the status bar by setting the status bar height as the top
 * margin of any margin-capable layout params it receives.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.iqiyi.libraries.utils.BarUtils;

public class StatusBarToolbar extends Toolbar {
    public StatusBarToolbar(Context context) {
        super(context);
    }

    public StatusBarToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        // Other layout param types get no margin; the margin is written after
        // super.setLayoutParams, onto the same params object.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            int statusBarHeight = BarUtils.getStatusBarHeight();
            ((MarginLayoutParams) params).topMargin = statusBarHeight;
        }
    }
}
