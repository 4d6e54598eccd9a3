/*
 * Checks the status bar helper and the page layout used by feeds pages. A StatusBarCompat gets its
 * window and bar view through a StatusBarHost, and a local flag decides whether that host has them
 * yet. A style set before attach must be held back and then applied on onAttached. The
 * light-status-bar flag must wait for onResumed. The second test records draw order in a
 * StatusBarLayout and shows that its sign overlay draws over content added later.
 */
package com.iqiyi.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The page decor of every feeds page: a style asked for before the page is attached waits, is
 * applied to the status bar view on attach, and the dark font only once the page is resumed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StatusBarCompatTest {

    @Test
    public void styleWaitsForAttachAndFontForResume() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final View bar = new View(activity);
        activity.setContentView(new FrameLayout(activity));
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(bar, new ViewGroup.LayoutParams(10, 0));
        // A one-element array serves as a mutable flag the anonymous host can read. While it is
        // false, the host returns no window and no bar, as an unattached page would.
        final boolean[] attached = {false};
        StatusBarCompat compat = new StatusBarCompat(activity, new StatusBarHost() {
            @Override
            public Window getWindow() {
                return attached[0] ? activity.getWindow() : null;
            }

            @Override
            public View getStatusBar() {
                return attached[0] ? bar : null;
            }
        });

        // Asked for while the host has no bar, so the assertion below finds no background applied
        // yet.
        compat.setStyle(true, Color.RED, true);
        assertEquals(null, bar.getBackground());

        attached[0] = true;
        // On attach the stored style reaches the bar: the background colour, visibility and status
        // bar height are all set.
        compat.onAttached();
        assertEquals(Color.RED, ((ColorDrawable) bar.getBackground()).getColor());
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(StatusBarCompat.getStatusBarHeight(), bar.getLayoutParams().height);
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        // The light-status-bar bit is still clear after attach, because the font waits for resume.
        assertEquals(0, flags & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // Only now is SYSTEM_UI_FLAG_LIGHT_STATUS_BAR set on the decor view.
        compat.onResumed();
        flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        assertTrue((flags & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);

        // Hiding the bar makes it GONE rather than INVISIBLE, so it takes up no space.
        compat.setVisible(false);
        assertEquals(View.GONE, bar.getVisibility());
    }

    /** Content draws in the order it was added, under the sign overlay and the bars. */
    @Test
    public void contentDrawsUnderTheSignOverlayInItsOwnOrder() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> drawn = new ArrayList<>();
        StatusBarLayout layout = new StatusBarLayout(activity);
        // The sign overlay gets its child first, yet it must draw after both children added to the
        // layout afterwards.
        layout.getSignOverlay().addView(recorder(activity, "sign", drawn));
        layout.addView(recorder(activity, "page", drawn));
        layout.addView(recorder(activity, "popup", drawn));
        // The layout is measured and laid out at exactly 100 by 100 so every child has bounds
        // before the software draw into a bitmap canvas.
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 100, 100);
        layout.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        assertEquals(Arrays.asList("page", "popup", "sign"), drawn);
    }

    /**
     * Returns a plain view whose onDraw appends its name to the shared list, so the list ends up
     * in draw order.
     */
    private static View recorder(Activity activity, final String name, final List<String> drawn) {
        return new View(activity) {
            @Override
            protected void onDraw(Canvas canvas) {
                drawn.add(name);
            }
        };
    }
}
