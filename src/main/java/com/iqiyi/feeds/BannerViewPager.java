/*
 * ViewPager that auto-scrolls a looping BannerPagerAdapter list and keeps the dot indicator and a
 * selection callback in step with the real banner index. A delayed task on MainThreadHandler
 * advances one page every 2000 ms and reposts itself; touch, attach and detach stop or restart it.
 * When scrolling settles on a padded end page, the pager jumps without animation to the matching
 * real page, so the list appears endless.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.lang.ref.WeakReference;
import java.util.List;

import venus.usergrowth.BannerEntity;

public class BannerViewPager extends ViewPager {

    public static final String TAG = "AdvertisementBannerView";

    private static final int AUTO_SCROLL_DELAY_MS = 2 * 1000;
    /**
     * Posted and removed through MainThreadHandler; scrollToNext reposts it, so scrolling
     * continues until it is stopped.
     */
    private Runnable autoScrollTask = this::scrollToNext;

    private IndicatorRecyclerView.IndicatorAdapter navigateAdapter;

    private OnPageSelectedListener selectedCallback;

    public BannerViewPager(Context context) {
        this(new WeakReference<>(context).get(), null);
    }

    public BannerViewPager(Context context, @Nullable AttributeSet attrs) {
        super(new WeakReference<Context>(context).get(), attrs);
        startAutoScroll();

        addOnPageChangeListener(new OnPageChangeListener() {

            private void selectPage(int position) {
                setCurrentPageSilence(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Acts only once a scroll has fully settled (offset 0) on a padded list; posting
                // defers the jump until after this callback.
                if (positionOffset == 0 && getAdapter() != null && getAdapter().getCount() > 1) {
                    MainThreadHandler.post(() -> selectPage(position));
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Padded position 1 is dot 0; positions 0 and count-1 give out-of-range dots,
                // which setSelectedIndex ignores.
                if (navigateAdapter != null) {
                    navigateAdapter.setSelectedIndex(position - 1);
                }

                // Reports only real pages. With a padded count of 5, positions 1 to 3 report 0 to
                // 2, while 0 and 4 are skipped because the silent jump will select their real
                // counterpart. A single page reports its position unchanged.
                if(selectedCallback != null && getAdapter() != null && (position < getAdapter().getCount() - 1 && position > 0 || getAdapter().getCount() == 1)) {
                    selectedCallback.onPageSelected(getAdapter().getCount() == 1 ? position : position - 1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void onAdapterChanged() {
        // 根据adapter更新导航个数
        updateNavigateCount();
    }

    /**
     * Skipped for a list of at most one page; with no adapter yet it still posts. Removing before
     * posting keeps at most one task pending.
     */
    private void startAutoScroll() {
        if(getAdapter() != null && getAdapter().getCount() <= 1) {
            return;
        }
        if (autoScrollTask != null) {
            MainThreadHandler.removeCallbacks(autoScrollTask);
            MainThreadHandler.postDelayed(autoScrollTask, AUTO_SCROLL_DELAY_MS);
        }
    }

    private void stopAutoScroll() {
        if (autoScrollTask != null) {
            MainThreadHandler.removeCallbacks(autoScrollTask);
        }
    }

    private void scrollToNext() {
        setCurrentItem(getCurrentItem() + 1, true);
        startAutoScroll();
    }

    /**
     * With count 5, landing on the copy at 0 jumps to 3 (the real last banner), and landing on the
     * copy at 4 jumps to 1 (the real first banner).
     */
    private void setCurrentPageSilence(int position) {
        if (position == 0) {
            if (getAdapter() != null) {
                setCurrentItem(getAdapter().getCount() - 2, false);
            }
        } else if (getAdapter() != null && position == (getAdapter().getCount() - 1)) {
            setCurrentItem(1, false);
        }
    }

    public void pauseAutoScroll() {
        stopAutoScroll();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoScroll();
        super.onDetachedFromWindow();
    }

    /**
     * Holding a finger on the pager pauses auto-scroll; lifting or cancelling restarts the 2000 ms
     * delay.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stopAutoScroll();
                break;
            case MotionEvent.ACTION_UP:
                startAutoScroll();
                break;
            case MotionEvent.ACTION_CANCEL:
                startAutoScroll();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The two padding pages are not counted, so a padded size of 5 shows 3 dots; a single page
     * gives a count of 1.
     */
    void updateNavigateCount() {
        if (getAdapter() == null || navigateAdapter == null) {
            return;
        }
        if (getAdapter().getCount() > 1) {
            navigateAdapter.setCount(getAdapter().getCount() - 2);
        } else {
            navigateAdapter.setCount(getAdapter().getCount());
        }
    }

    @Override
    public void setAdapter(@Nullable PagerAdapter adapter) {
        super.setAdapter(adapter);
        onAdapterChanged();
    }

    /**
     * Changes the pages only when the current adapter is a BannerPagerAdapter, but the dot count
     * is refreshed in every case.
     */
    public void setData(List<BannerEntity> list) {
        if(getAdapter() != null && getAdapter() instanceof BannerPagerAdapter) {
            ((BannerPagerAdapter)getAdapter()).setBanners(list);
        }
        updateNavigateCount();
    }

    public void setNavigateViewAdapter(IndicatorRecyclerView.IndicatorAdapter adapter) {
        navigateAdapter = adapter;
    }

    public void setOnPageSelectedCallback(OnPageSelectedListener listener) {
        this.selectedCallback = listener;
    }

    public interface OnPageSelectedListener {
        void onPageSelected(int position);
    }
}
