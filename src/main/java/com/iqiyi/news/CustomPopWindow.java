/*
 * Builds a PopupWindow around a content view. show() wraps the content and an optional
 * rotated-square arrow in a LinearLayout, then defers the actual showing to the anchor's message
 * queue. The setters only store fields, so they must be called before show() to shape the window
 * it builds. The posted Runnable reads gravity, width, window and showListener when it runs, so
 * changes to those made right after show() still take effect.
 */
package com.iqiyi.news;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * A pop window at an anchor, set up in a chain: its content on a coloured background, its width
 * and the size of the arrow (dp) that points at the anchor, the side it opens on (gravity 1 to the
 * anchor's left, else below it). show() opens it once the anchor is laid out, after which
 * setOnShowListener's listener hears it.
 */
public class CustomPopWindow {
    final Context context;
    View content;
    View anchor;
    boolean focusable;
    boolean outsideTouchable;
    boolean showArrow;
    boolean animationEnabled = true;
    boolean dismissOnTouch;
    int backgroundColor = 0xffffffff;
    int arrowColor = 0xffffffff;
    int gravity;
    int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    int arrowSizeDp = 8;
    /**
     * A new window is created on each show(), and dismiss() acts only on the latest one.
     */
    PopupWindow window;
    OnPopShowListener showListener;

    public CustomPopWindow(Context context) {
        this.context = context;
    }

    public CustomPopWindow setContentView(View content) {
        this.content = content;
        return this;
    }

    public CustomPopWindow setFocusable(boolean focusable) {
        this.focusable = focusable;
        return this;
    }

    public CustomPopWindow setBackgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    public CustomPopWindow setOutsideTouchable(boolean outsideTouchable) {
        this.outsideTouchable = outsideTouchable;
        return this;
    }

    public CustomPopWindow setAnchorView(View anchor) {
        this.anchor = anchor;
        return this;
    }

    public CustomPopWindow setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public CustomPopWindow setSize(int width, int arrowSizeDp) {
        this.width = width;
        this.arrowSizeDp = arrowSizeDp;
        return this;
    }

    public CustomPopWindow setShowArrow(boolean showArrow) {
        this.showArrow = showArrow;
        return this;
    }

    public CustomPopWindow setAnimationEnabled(boolean enabled) {
        this.animationEnabled = enabled;
        return this;
    }

    public CustomPopWindow setDismissOnTouch(boolean dismissOnTouch) {
        this.dismissOnTouch = dismissOnTouch;
        return this;
    }

    public CustomPopWindow setArrowColor(int color) {
        this.arrowColor = color;
        return this;
    }

    public void setOnShowListener(OnPopShowListener listener) {
        this.showListener = listener;
    }

    public CustomPopWindow show() {
        // Without an anchor or content nothing is built or shown, and window keeps its earlier
        // value, which is null before the first successful show().
        if (anchor == null || content == null) {
            return this;
        }
        LinearLayout frame = new LinearLayout(context);
        // With gravity 1, content and arrow sit side by side with the arrow on the content's
        // right. Any other value stacks the arrow above the content.
        frame.setOrientation(gravity == 1 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        frame.setGravity(Gravity.CENTER);
        GradientDrawable body = new GradientDrawable();
        body.setColor(backgroundColor);
        body.setCornerRadius(DensityUtil.dp2px(4));
        // The rounded body becomes the content view's own background, replacing any background it
        // had.
        content.setBackground(body);
        int arrowSize = DensityUtil.dp2px(arrowSizeDp);
        if (gravity == 1) {
            // Width 0 with weight 1 lets the content take whatever width of the row the arrow
            // leaves.
            frame.addView(content, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            addArrow(frame, arrowSize);
        } else {
            addArrow(frame, arrowSize);
            frame.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // The window's width is the stored width (WRAP_CONTENT by default), and its height always
        // wraps the frame.
        window = new PopupWindow(frame, width, ViewGroup.LayoutParams.WRAP_CONTENT, focusable);
        window.setOutsideTouchable(outsideTouchable);
        // A fully transparent background drawable lets only the frame's and content's own colours
        // show.
        window.setBackgroundDrawable(new ColorDrawable(0));
        if (!animationEnabled) {
            // Animation style 0 turns off the window's enter and exit animations.
            window.setAnimationStyle(0);
        }
        if (dismissOnTouch) {
            frame.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false leaves the touch unconsumed after the window is dismissed.
                    dismiss();
                    return false;
                }
            });
        }
        // Posting waits until the anchor's queue runs, by which time its height is normally known.
        // A null window token means the anchor is not attached; the window is then never shown and
        // the listener never fires.
        anchor.post(new Runnable() {
            @Override
            public void run() {
                if (anchor.getWindowToken() == null) {
                    return;
                }
                if (gravity == 1) {
                    int popWidth = width;
                    // A negative width means WRAP_CONTENT or MATCH_PARENT, so the content is
                    // measured unconstrained to get a pixel width for the offset.
                    if (popWidth < 0) {
                        View popContent = window.getContentView();
                        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                        popContent.measure(unspecified, unspecified);
                        popWidth = popContent.getMeasuredWidth();
                    }
                    // The offsets move the window from below the anchor to its left, top-aligned
                    // with it: for example, popWidth 300 and anchor height 60 shift it 300px left
                    // and 60px up.
                    window.showAsDropDown(anchor, -popWidth, -anchor.getHeight());
                } else {
                    window.showAsDropDown(anchor);
                }
                if (showListener != null) {
                    showListener.onShow();
                }
            }
        });
        return this;
    }

    void addArrow(LinearLayout frame, int size) {
        if (!showArrow) {
            return;
        }
        View arrow = new View(context);
        arrow.setBackgroundColor(arrowColor);
        arrow.setRotation(45);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
        // half of the square hides under the body, the other half points at the anchor
        if (gravity == 1) {
            // For example, a size of 16px gives a margin of -8px; for odd sizes the integer
            // division drops the odd pixel.
            lp.leftMargin = -size / 2;
        } else {
            lp.bottomMargin = -size / 2;
        }
        frame.addView(arrow, lp);
    }

    public void dismiss() {
        // Does nothing before show() has built a window or when the window is already closed.
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
    }
}
