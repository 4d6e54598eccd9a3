/*
 * Builds a ContentLayout, a minimal PtrAbstractLayout with a TextView as content and a
 * HeaderLayout as refresh view, inside a plain activity, and feeds it synthetic touch gestures.
 * pull sends a down, moves in 10-pixel steps and an up, then calls frames to advance the fake
 * clock so the layout's animations play out. refreshes counts onRefresh calls, and the test
 * compares it after each pull.
 */
package org.velreren.basecore.widget.ptr.internal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.iqiyi.feeds.HeaderLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The account screens' pull-to-refresh list: a finger pulling the content down past the header's
 * height calls the refresh listener once; a short pull does not, and stopRefresh settles it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PtrAbstractLayoutTest {
    int refreshes;

    static class ContentLayout extends PtrAbstractLayout<TextView> {
        ContentLayout(Context context) {
            super(context);
            setContentView(new TextView(context));
            setRefreshView(new HeaderLayout(context));
        }

        @Override
        protected boolean canPullDown() {
            // canScrollVertically(-1) is false when the content is at its top, so a pull down is
            // allowed only then.
            return !contentView.canScrollVertically(-1);
        }

        @Override
        protected boolean canPullUp() {
            // Pull-up is off, so onLoadMore is never reached here.
            return false;
        }
    }

    void pull(View view, int distance) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // Moves run from y 110 to 100 + distance in steps of 10; distance 30 gives moves at 110,
        // 120 and 130 and the up at 130, at time t + 40.
        for (int y = 10; y <= distance; y += 10) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, 100 + y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + distance + 10, MotionEvent.ACTION_UP, 100, 100 + distance, 0));
        // One simulated second lets the header spring back or settle before the next check.
        frames(1000);
    }

    /** Runs the main thread for ms milliseconds, a few tasks each millisecond, as frames come. */
    static void frames(int ms) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < ms; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(1));
            // At most five tasks per simulated millisecond, stopping early once idle, so delayed
            // animation steps run in time order instead of all at once.
            for (int k = 0; k < 5 && !looper.isIdle(); k++) {
                looper.runOneTask();
            }
        }
    }

    @Test
    public void pullPastTheHeaderRefreshes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ContentLayout layout = new ContentLayout(activity);
        layout.setOnRefreshListener(new PtrAbstractLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }

            @Override
            public void onLoadMore() {
            }
        });
        activity.setContentView(layout);
        shadowOf(Looper.getMainLooper()).idle();

        pull(layout, 30);
        // 30 pixels stays short of the header's height; the 400 pull below goes past it.
        assertEquals("a short pull does not refresh", 0, refreshes);
        pull(layout, 400);
        assertEquals(1, refreshes);
        assertEquals(PtrAbstractLayout.PtrStatus.PTR_STATUS_REFRESHING, layout.getStatus());
        // stopRefresh needs the frames after it for the header to retract; after 2000 ms the
        // content must be back at top 0.
        layout.stopRefresh("");
        frames(2000);
        assertEquals(0, layout.contentView.getTop());
    }
}
