package com.iqiyi.feeds;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/** A finger on the screen: a view must show inside its window with room to be seen, and a tap lands where it lies. */
public final class Touch {

    private Touch() {
    }

    /** The view shows, has a size and lies wholly inside its window. */
    public static void assertInWindow(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        View window = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        String where = view + " at " + at[0] + "," + at[1] + " size " + view.getWidth() + "x" + view.getHeight()
                + " in a window of " + window.getWidth() + "x" + window.getHeight();
        assertTrue("not shown: " + where, view.isShown());
        assertTrue("no size: " + where, view.getWidth() > 0 && view.getHeight() > 0);
        assertTrue("outside the window: " + where, at[0] >= 0 && at[1] >= 0
                && at[0] + view.getWidth() <= window.getWidth() && at[1] + view.getHeight() <= window.getHeight());
    }

    /** Checks that the view lies inside its window, then taps its centre through the window, as a finger does. */
    public static void tap(View view) {
        assertInWindow(view);
        View window = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        window.dispatchTouchEvent(down);
        window.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
