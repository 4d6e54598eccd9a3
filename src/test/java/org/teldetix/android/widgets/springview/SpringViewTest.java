/*
 * Wraps a 30-row RecyclerView in a SpringView with a LoadingHeader and counts onRefresh calls.
 * Swipes are simulated as a touch sequence. A 60 px pull is expected to spring back without
 * refreshing, and a 1000 px pull is expected to refresh exactly once.
 */
package org.teldetix.android.widgets.springview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/**
 * A list in a SpringView with the loading header: a finger pulling the list down past the header
 * limit refreshes once on release; a short pull only springs back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SpringViewTest {
    /**
     * This is a field rather than a local because the anonymous listener increments it.
     * Robolectric gives each test a new instance, so the count starts at 0.
     */
    int refreshes;

    /**
     * Thirty rows of 100 px each make a 3000 px list. The list starts at its top, so a downward
     * drag is left to the SpringView to turn into a pull.
     */
    SpringView springView(Activity activity) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(-1, 100));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("row " + position);
            }

            @Override
            public int getItemCount() {
                return 30;
            }
        });
        SpringView springView = new SpringView(activity);
        springView.setContentView(list, new ViewGroup.LayoutParams(-1, -1));
        // The LoadingHeader supplies the limit that a pull must pass before release triggers a
        // refresh.
        springView.setHeader(new LoadingHeader());
        springView.setListener(new ISpringView.FreshAdapter() {
            @Override
            public void onRefresh() {
                refreshes++;
            }
        });
        activity.setContentView(springView);
        // Idling lets layout run, so the header and list have sizes before any touch arrives.
        shadowOf(Looper.getMainLooper()).idle();
        return springView;
    }

    /**
     * Sends DOWN at (100,100), then a MOVE every 20 px down to the distance, then UP. For 60 this
     * gives moves at y 120, 140 and 160 and UP at 160. For 1000 it sends 50 moves.
     */
    void pull(View view, int distance) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 20; y <= distance; y += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, 100 + y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + distance + 20, MotionEvent.ACTION_UP, 100, 100 + distance, 0));
        // Advancing the clock by one second lets the spring-back or refresh animation and its
        // posted callbacks finish before the count is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void pullPastTheLimitRefreshes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SpringView springView = springView(activity);
        // The 60 px pull stays under the header limit and the 1000 px pull goes past it. Only the
        // second pull is expected to add to refreshes, leaving it at 1.
        pull(springView, 60);
        assertEquals("a short pull does not refresh", 0, refreshes);
        pull(springView, 1000);
        assertEquals(1, refreshes);
    }
}
