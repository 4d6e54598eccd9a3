/*
 * Shows a fixed-height tip popup, with a text and an arrow, centered above an anchor view, and
 * removes it with a scale animation. The constructor inflates the layout, creates the PopupWindow
 * and measures its content at once. showAtAnchor and animateOut need that measured size for the
 * offsets and the animation pivot. show sets the text and, if the anchor is not yet attached or
 * laid out, waits for a pre-draw pass. The showing flag blocks repeat shows until reset is called.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iqiyi.libraries.utils.SizeUtils;

public class TipPopupHelper {
    static final int popupHeight = SizeUtils.dp2px(35);
    /**
     * Static, so each new helper overwrites it from the y08 dimension for every instance.
     */
    static int arrowOffset = SizeUtils.dp2px(10);
    PopupWindow popupWindow;
    TextView textView;
    View arrowView;
    ScaleAnimationHelper animationHelper;
    boolean showing = false;
    long duration = 1000;
    Context context;

    public TipPopupHelper(Context context, int layoutId, int width, long duration) {
        this.context = context;
        this.duration = duration;
        View view = View.inflate(context, layoutId, null);
        arrowOffset = (int) this.context.getResources().getDimension(R.dimen.y08);
        textView = view.findViewById(R.id.popup_view_text);
        arrowView = view.findViewById(R.id.popup_view_arrow);
        animationHelper = new ScaleAnimationHelper();
        popupWindow = new PopupWindow(view, width, popupHeight);
        View popupContentView = popupWindow.getContentView();
        if (popupContentView != null) {
            try {
                popupContentView.measure(toMeasureSpec(popupWindow.getWidth()), toMeasureSpec(popupWindow.getHeight()));
            } catch (Throwable ignored) {
            }
        }
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }


    /**
     * WRAP_CONTENT becomes UNSPECIFIED and any other value becomes an EXACTLY spec of that size;
     * for example, a width of 300 px gives EXACTLY 300.
     */
    private static int toMeasureSpec(int value) {
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(value), value == ViewGroup.LayoutParams.WRAP_CONTENT ? View.MeasureSpec.UNSPECIFIED : View.MeasureSpec.EXACTLY);
    }

    private void showAtAnchor(PopupWindow popupWindow, View anchor) {
        if (showing) {
            return;
        }
        if (popupWindow == null || anchor == null) {
            return;
        }
        // Set before showing and cleared only by reset(), so later calls return early even if the
        // show failed.
        showing = true;
        //add offsets
        int xOffset;
        int yOffset;
        // Both branches yield the anchor width minus the content width, so xOffset centers the
        // popup on the anchor; content 200 and anchor 100 give an xOffset of -50.
        int diff = popupWindow.getContentView().getMeasuredWidth() - anchor.getWidth();
        if (diff > 0) {
            diff = -Math.abs(diff);
        } else {
            diff = Math.abs(diff);
        }
        xOffset = diff / 2;
        // showAsDropDown places the popup below the anchor, so lifting it by its own height plus
        // the anchor's height puts it above, then it is lowered by half the arrow offset. Example:
        // content 105, anchor 60 and arrowOffset 24 give -153.
        yOffset = -(popupWindow.getContentView().getMeasuredHeight() + anchor.getHeight() - arrowOffset / 2);

        // The showAsDropDown overload that takes a gravity exists only from API 19, so on older
        // versions nothing is shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                popupWindow.showAsDropDown(anchor, xOffset, yOffset, 8388611);
            } catch (Throwable ignored) {
            }

        }
    }

    public void reset() {
        if (animationHelper != null) {
            animationHelper.cancelAnimation();
        }
        showing = false;
    }

    public void animateOut(float v) {
        try {
            // The pivot is half the arrow offset as a fraction of the content height. After the
            // end listener dismisses the popup and nulls the field, a later call fails while
            // computing the pivot and the catch swallows the error.
            animationHelper.startScaleAnimation(arrowView, new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (popupWindow != null) {
                        try {
                            popupWindow.dismiss();
                            popupWindow = null;
                        } catch (Throwable ignore) {
                        }
                    }

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            }, arrowOffset / 2 * 1.0f / popupWindow.getContentView().getMeasuredHeight() * 1.0f, v, duration);
        } catch (Throwable ignore) {

        }

    }

    public void show(final View anchor, String text) {
        if (this.textView != null) {
            this.textView.setText(text);
        }

        if (popupWindow != null) {
            if (anchor.getWindowToken() != null && anchor.getWidth() > 0) {
                showAtAnchor(popupWindow, anchor);
            } else {
                // Returning true lets every frame draw; the listener removes itself only after it
                // has shown the popup.
                anchor.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        if (anchor.getWindowToken() != null && anchor.getWidth() > 0) {
                            showAtAnchor(popupWindow, anchor);
                            anchor.getViewTreeObserver().removeOnPreDrawListener(this);
                        }
                        return true;
                    }
                });
            }
        }
    }
}
