/*
 * ViewPager whose swiping can be switched off with setNoScroll. When noScroll is true it reports
 * no horizontal scrolling to parents and nested views, and refuses to intercept or handle touches,
 * so swipes pass through to the pages. setCurrentItem still moves pages when swiping is off, since
 * it only delegates.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {
    boolean noScroll = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // Lets parents and nested scrolling see the pager as unable to scroll sideways while
        // swiping is off.
        return !noScroll && super.canScrollHorizontally(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Without interception, child views keep receiving the full gesture.
        if (noScroll) return false;
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        ev.getXPrecision();

        // Returning false stops the pager from consuming a gesture that started on it.
        if (noScroll) return false;
        return super.onTouchEvent(ev);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    /**
     * Takes effect on the next touch event; a drag already in progress is not cut short.
     */
    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }
}
