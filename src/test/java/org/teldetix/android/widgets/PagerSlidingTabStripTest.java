/*
 * Builds a ViewPager of three titled pages with a PagerSlidingTabStrip above it, and runs the main
 * looper after each step. It then checks that the strip makes one tab per page, titled from
 * getPageTitle. A tab tap should move the pager and colour that tab with the selected colour. A
 * page change made on the pager should move the colour back.
 */
package org.teldetix.android.widgets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A channel bar over a pager: one tab per page titled as the page, a tap on a tab turns to its
 * page and marks that tab selected; turning the page moves the selection too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PagerSlidingTabStripTest {
    /**
     * Fully opaque red is used as the selected text colour, so tab selection can be read off
     * getCurrentTextColor.
     */
    static final int RED = 0xffff0000;
    /**
     * The array length sets the page count, and each entry is both the tab title and the page
     * text.
     */
    static final String[] TITLES = {"推荐", "热点", "视频"};

    @Test
    public void tabTapTurnsThePage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        // Each page object is its own TextView, so isViewFromObject can compare by identity and
        // destroyItem can cast the object back to a View.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(container.getContext());
                page.setText(TITLES[position]);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        PagerSlidingTabStrip strip = new PagerSlidingTabStrip(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // -1 is MATCH_PARENT for the width. The fixed heights of 120 and 600 px give both views a
        // real size when layout runs.
        root.addView(strip, new LinearLayout.LayoutParams(-1, 120));
        root.addView(pager, new LinearLayout.LayoutParams(-1, 600));
        activity.setContentView(root);
        strip.setSelTextColor(RED);
        strip.setViewPager(pager);
        // Idling the main looper runs the layout and any work the strip and pager posted while
        // being attached.
        shadowOf(Looper.getMainLooper()).idle();

        LinearLayout tabs = strip.getTabsContainer();
        // There should be one tab per adapter page, 3 in all, and the third tab should carry the
        // third title.
        assertEquals(3, tabs.getChildCount());
        assertEquals("视频", ((TextView) tabs.getChildAt(2)).getText().toString());

        // Tapping tab 2 should make 2 the pager's current item, turn tab 2 red and leave tab 0
        // another colour.
        tabs.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());
        TextView selected = (TextView) tabs.getChildAt(2);
        TextView other = (TextView) tabs.getChildAt(0);
        assertEquals(RED, selected.getCurrentTextColor());
        assertEquals(false, other.getCurrentTextColor() == RED);

        // The change starts on the pager rather than the strip, without smooth scrolling. The red
        // colour should follow it back to tab 0 and off tab 2.
        pager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RED, other.getCurrentTextColor());
        assertEquals(false, selected.getCurrentTextColor() == RED);
    }
}
