/*
 * Grid that ignores drags: move events are swallowed without being passed on, and an up event
 * reaches GridView, and so item clicks, only when it ends close to the down point.
 */
package com.iqiyi.news.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class NoScrollGridView extends GridView {
    float x;
    float y;

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    boolean isTap(float downX, float downY, float upX, float upY) {
        // The test is strict on both axes: a difference of exactly 10 pixels counts as a move.
        // Example: down (100, 100) and up (108, 95) is a tap, but up (110, 100) is not.
        return Math.abs(upX - downX) < 10.0F && Math.abs(upY - downY) < 10.0F;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            return false;
        } else {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                x = ev.getX();
                y = ev.getY();
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                if (!isTap(x, y, ev.getX(), ev.getY())) {
                    return false;
                }
            }

            return super.onTouchEvent(ev);
        }
    }
}
