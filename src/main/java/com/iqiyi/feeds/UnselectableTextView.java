/*
 * TextView that never allows text selection or editing but still lets its movement method, such as
 * link clicks, handle touches. Its own touch handling runs the click listener on ACTION_UP instead
 * of going through the normal TextView path, and passes other actions to super only when clickable
 * with a listener.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class UnselectableTextView  extends AppCompatTextView {

    public UnselectableTextView(Context context) {
        super(context);
    }

    public UnselectableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnselectableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected MovementMethod getDefaultMovementMethod() {
        return super.getDefaultMovementMethod();
    }

    @Override
    public boolean isTextSelectable() {
        // Reporting false keeps selection handles and the selection menu from appearing.
        return false;
    }

    @Override
    public boolean onCheckIsTextEditor() {
        // False tells the input system this view is not an editor, so no keyboard connection is
        // made.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled;

        MovementMethod movementMethod = getMovementMethod();

        // The movement method gets the event first, and only when the text is Spannable, so for
        // example a touched link is handled before any click.
        handled = movementMethod != null
                && getText() instanceof Spannable
                && movementMethod.onTouchEvent(this, (Spannable) getText(), event);

        if (handled) return true;

        if (hasOnClickListeners() && isClickable()) {
            // performClick is called directly on ACTION_UP, so the click does not wait for the
            // usual TextView tap handling.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                performClick();
                return true;
            } else {
                return super.onTouchEvent(event);
            }
        }

        // Without a click listener the event is reported as unhandled and super never sees it, so
        // no selection or long press starts here.
        return false;
    }
}
