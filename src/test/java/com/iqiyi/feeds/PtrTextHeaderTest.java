/*
 * Checks the text header of a pull-to-refresh list with a real touch gesture, driven on the main
 * looper. ContentLayout puts a PtrTextHeader over plain text content and allows only downward
 * pulls. down, drag and an ACTION_UP event make up the gesture, and all share the down time t.
 * frames advances the shadow clock in 1 ms steps so that animations and posted tasks run. The test
 * reads the header's first two children as the loading bar and the hint.
 */
package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.velreren.basecore.widget.ptr.internal.PtrAbstractLayout;

/**
 * The text header of a pull-to-refresh list: its loading bar and hint come out with the pull and
 * slide down with it until the whole header shows, and go away once the refresh is over.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PtrTextHeaderTest {

    /**
     * canPullDown always returns true and canPullUp always returns false, so every downward drag
     * goes to the header.
     */
    static class ContentLayout extends PtrAbstractLayout<TextView> {
        ContentLayout(Context context, PtrTextHeader header) {
            super(context);
            setContentView(new TextView(context));
            setRefreshView(header);
        }

        @Override
        protected boolean canPullDown() {
            return true;
        }

        @Override
        protected boolean canPullUp() {
            return false;
        }
    }

    /**
     * Each step moves the clock by 1 ms and runs up to five tasks that are due, so animations see
     * time pass gradually; frames(1000) covers one second.
     */
    static void frames(int ms) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < ms; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(1));
            for (int k = 0; k < 5 && !looper.isIdle(); k++) {
                looper.runOneTask();
            }
        }
    }

    /**
     * Returns the down time so that the moves and the release belong to the same gesture.
     */
    static long down(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        return t;
    }

    /**
     * Moves go in 10 px steps, each stamped y ms after t; a distance of 40 sends four moves, to y
     * 110, 120, 130 and 140.
     */
    static void drag(View view, long t, int distance) {
        for (int y = 10; y <= distance; y += 10) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, 100 + y, 0));
        }
    }

    @Test
    public void hintFollowsThePullAndHidesAfterTheRefresh() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PtrTextHeader header = new PtrTextHeader(activity);
        header.setHintText("refreshing");
        ContentLayout layout = new ContentLayout(activity, header);
        activity.setContentView(layout);
        shadowOf(Looper.getMainLooper()).idle();
        // Relies on the child order: the bar is at index 0 and the hint at index 1.
        View bar = header.getChildAt(0);
        View hint = header.getChildAt(1);
        assertEquals(View.GONE, hint.getVisibility());

        long t = down(layout);
        drag(layout, t, 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(View.VISIBLE, hint.getVisibility());
        // A negative translation means the hint is still partly above its resting place, since
        // only part of the header has been pulled into view.
        assertTrue("a short pull shows part of the header", hint.getTranslationY() < 0);
        assertEquals(hint.getTranslationY(), bar.getTranslationY(), 0f);

        // The second drag starts again at y 110 and goes on to 700, far enough to show the whole
        // header, so the translation reaches 0.
        drag(layout, t, 600);
        assertEquals(0f, hint.getTranslationY(), 0f);
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 700, 0));
        frames(1000);
        // Ending the refresh and then running two seconds of frames gives the header time to
        // scroll back and hide its views.
        layout.stopRefresh("");
        frames(2000);
        assertEquals(View.GONE, hint.getVisibility());
        assertEquals(View.GONE, bar.getVisibility());
    }
}
