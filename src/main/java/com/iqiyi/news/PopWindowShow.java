/*
 * Wraps one focusable, full-width PopupWindow and decides at show time where it goes. When the
 * position is not BELOW_OR_ABOVE or there is no anchor, it opens at the bottom of the activity's
 * decor view with the below animation. Otherwise the content is measured and compared with the
 * room under the anchor. The dismiss listener may be set at any time, since the window's own
 * listener reads the field only when it fires.
 */
package com.iqiyi.news;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A pop window built by PopWindowBuilder: shown at the anchor by its position (BELOW_OR_ABOVE:
 * under the anchor, or over it when the space below is too small; else at the screen's bottom),
 * with the animation of the side it opens on.
 */
public class PopWindowShow {
    public static final int BOTTOM = 0;
    public static final int BELOW_OR_ABOVE = 4;

    final Activity activity;
    final PopupWindow window;
    final int position;
    final int animationBelow;
    final int animationAbove;
    OnPopDismissListener dismissListener;

    PopWindowShow(Activity activity, View content, int position, boolean outsideTouchable, Drawable background,
                  int animationBelow, int animationAbove) {
        this.activity = activity;
        this.position = position;
        this.animationBelow = animationBelow;
        this.animationAbove = animationAbove;
        // The last argument makes the window focusable. Width fills the parent and height follows
        // the content.
        window = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setOutsideTouchable(outsideTouchable);
        window.setBackgroundDrawable(background);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
    }

    public void show(View anchor) {
        if (activity.isFinishing()) {
            return;
        }
        if (position != BELOW_OR_ABOVE || anchor == null) {
            window.setAnimationStyle(animationBelow);
            window.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            return;
        }
        View content = window.getContentView();
        // Measures the content's natural height: the width is capped at the decor view's width and
        // the height is left unbounded.
        content.measure(View.MeasureSpec.makeMeasureSpec(activity.getWindow().getDecorView().getWidth(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        // Room below the anchor: a decor view 2000 high, with the anchor's top at 1500 and the
        // anchor 100 high, leaves 400.
        int below = activity.getWindow().getDecorView().getHeight() - location[1] - anchor.getHeight();
        if (below >= content.getMeasuredHeight()) {
            window.setAnimationStyle(animationBelow);
            window.showAsDropDown(anchor);
        } else {
            window.setAnimationStyle(animationAbove);
            // The y offset lifts the window from the anchor's bottom by the anchor's height plus
            // its own, so its bottom meets the anchor's top. With the numbers above and content
            // 500 high, the offset is -600.
            window.showAsDropDown(anchor, 0, -anchor.getHeight() - content.getMeasuredHeight());
        }
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    public void dismiss() {
        if (window.isShowing()) {
            window.dismiss();
        }
    }

    public void setOnDismissListener(OnPopDismissListener listener) {
        this.dismissListener = listener;
    }
}
