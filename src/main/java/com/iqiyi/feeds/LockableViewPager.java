/*
 * NoScrollViewPager with a second on/off switch, locked, that blocks paging by refusing to
 * intercept or handle touches. It works alongside the inherited noScroll flag, and either one can
 * block paging.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class LockableViewPager extends NoScrollViewPager {

    boolean locked = false;

    public LockableViewPager(Context context) {
        super(context);
    }

    public LockableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void toggleLocked() {
        // XOR with true flips the flag: false becomes true and true becomes false.
        locked ^= true;
    }

    public boolean isLocked() {
        return locked;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves the touch stream to the child pages.
        if (locked) return false;
        else {
            // Any exception thrown by the pager's own intercept logic is printed and the event is
            // treated as not intercepted.
            try {
                return super.onInterceptTouchEvent(ev);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (locked) return false;

        return super.onTouchEvent(ev);
    }

    public void setLocked(boolean locked){
        this.locked = locked;
    }
}
