/*
 * Gives a view a press effect through a touch listener: alpha drops to half on down and returns to
 * full on up or cancel.
 */
package com.iqiyi.news;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Dims a button while it is held down.
 */
public class ButtonStyler {
    @SuppressLint("ClickableViewAccessibility")
    public static void applyPressEffect(View view) {
        if (view == null) {
            return;
        }
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN) {
                    v.setAlpha(0.5f);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    v.setAlpha(1f);
                }
                // Returning false leaves the event unconsumed, so the view's own click and press
                // handling still run.
                return false;
            }
        });
    }
}
