/*
 * Page snapping for a RecyclerView whose snap scroll speed is set here: a slow default, or a
 * faster one after setFastSpeed. The helper keeps the attached RecyclerView for the smooth
 * scroller it builds, which aims at the snap target and eases in with deceleration.
 */
package com.iqiyi.feeds;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;

public class SlowPagerSnapHelper extends PagerSnapHelper {
    private final float defaultMillisPerInch = 100f;
    /**
     * Milliseconds per inch of travel; setFastSpeed makes it 8 times faster, and nothing here
     * restores the default.
     */
    private float millisPerInch = defaultMillisPerInch;

    public void setFastSpeed() {
        this.millisPerInch = 12.5f;
    }

    RecyclerView recyclerView;

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
        super.attachToRecyclerView(recyclerView);
        // Stored after super so createSnapScroller can use its context; attaching null clears it.
        this.recyclerView = recyclerView;
    }

    @Override
    public LinearSmoothScroller createSnapScroller(final RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            // Without a ScrollVectorProvider no scroller is built, and the snap helper then skips
            // fling snapping.
            return null;
        }

        return new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public float calculateSpeedPerPixel
                    (DisplayMetrics displayMetrics) {
                // At 480 dpi this is 100/480 ≈ 0.21 ms per pixel by default, and 12.5/480 ≈ 0.026
                // after setFastSpeed.
                return millisPerInch / displayMetrics.densityDpi;
            }

            @Override
            public int calculateTimeForScrolling(int dx) {
                // Caps every linear scroll at 100 ms; the deceleration time below is derived from
                // this value, so it is bounded too.
                return Math.min(100, super.calculateTimeForScrolling(dx));
            }

            @Override
            public void onTargetFound(View targetView, RecyclerView.State state, Action action) {
                int[] snapDistances = calculateDistanceToFinalSnap(recyclerView.getLayoutManager(), targetView);
                final int dx = snapDistances[0];
                final int dy = snapDistances[1];
                final int time = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));
                if (time > 0) {
                    action.update(dx, dy, time, mDecelerateInterpolator);
                }
            }
        };
    }
}
