/*
 * A LinearLayout that reserves status-bar height by adding a full-width spacer child from every
 * constructor. On releases before KitKat it adds nothing and stays empty.
 */
package org.teldetix.android.widgets.statusbar;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Keep;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.iqiyi.feeds.StatusBarUtil;

@Keep
public class CommonStatusBar extends LinearLayout {
    public CommonStatusBar(Context context) {
        super(context);
        fillStatusBar(true);
    }

    public CommonStatusBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        fillStatusBar(true);
    }

    public CommonStatusBar(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        fillStatusBar(true);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CommonStatusBar(Context context, AttributeSet attributeSet, int i, int i2) {
        super(context, attributeSet, i, i2);
        fillStatusBar(true);
    }

    /**
     * Each call appends another spacer. Calling it again after construction adds a second child
     * instead of resizing the first.
     */
    public void fillStatusBar(boolean z) {
        int i;
        // Below API 19 no spacer is added at all, whatever z is.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        if (z) {
            i = StatusBarUtil.getStatusBarHeight(super.getContext());
        } else {
            i = 0;
        }
        // Height is the status bar height, or 0 when z is false.
        super.addView(new View(super.getContext()), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, i));
    }
}
