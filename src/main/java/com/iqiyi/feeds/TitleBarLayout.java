/*
 * A vertical LinearLayout that inflates the title bar layout into itself and keeps its toolbar and
 * status bar views; setTitleBarColor paints both the same color. Each constructor ends in the
 * three-argument one, so the inflation and lookups run for every instance.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

public class TitleBarLayout extends LinearLayout {
    Toolbar toolbar;
    View statusBar;

    public TitleBarLayout(Context context) {
        this(context, null);
    }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        // Attaching to this layout places the inflated views inside it, so the findViewById calls
        // below search them.
        LayoutInflater.from(context).inflate(R.layout.sdk_layout_titlebar, this, true);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        statusBar = findViewById(R.id.status_bar);

        applyTranslucentStatusBar(true);
    }

    public void applyTranslucentStatusBar(boolean apply) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
    }

    int getStatusBarHeight() {
        return 0;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Both ids must exist in the inflated layout; a missing one leaves its field null and this
     * call throws NullPointerException.
     */
    public void setTitleBarColor(int i) {
        toolbar.setBackgroundColor(i);
        statusBar.setBackgroundColor(i);
    }
}
