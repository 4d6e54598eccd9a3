/*
 * Catches a touch lift over the right-hand compound drawable and clears the text; every other
 * touch goes to EditText.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/** The mail input of the password pages: tapping its end drawable (the clear icon), when set, empties it. */
public class ClearableEditText extends EditText {
    public ClearableEditText(Context context) {
        super(context);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 is the right drawable. The hit zone is its width plus the right padding,
        // measured from the edge: with a view width of 300, padding 10 and icon 24, it is x ≥ 266.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - getCompoundDrawables()[2].getBounds().width()) {
            setText("");
            // Returning true consumes the lift, so EditText's own handling does not run for it.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
