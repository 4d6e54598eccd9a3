/*
 * Wraps a ViewPager that fills the view and whose pages are image views built from the list last
 * given to setData. updateView has to be called after setData and setIsScroll, because only it
 * installs a fresh adapter and starts the timer. The auto-paging runnable moves one page forward
 * every 3 s, wraps back to the first page, and reposts itself while there are two or more items.
 * Detaching from the window removes any pending step.
 */
package com.iqiyi.basepay.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.iqiyi.feeds.ActionRequest;
import com.iqiyi.feeds.ActionRouter;
import com.iqiyi.feeds.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner of pictures that pages on by itself (every 3 s when scrolling is on); a tap opens the
 * picture's link.
 */
public class FocusView extends FrameLayout {
    private static final long INTERVAL_MS = 3000;

    public static class FocusItem {
        public String imageUrl;
        public String title;
        public String url;
    }

    private final ViewPager pager;
    private List<FocusItem> items = new ArrayList<>();
    private boolean scroll;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // With zero or one item the runnable neither pages nor reposts, so the loop stops.
            if (items.size() > 1) {
                // This wraps from the last page to the first: with 3 items, page 2 goes to (2 + 1)
                // % 3 = 0.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % items.size(), true);
                postDelayed(this, INTERVAL_MS);
            }
        }
    };

    public FocusView(Context context) {
        this(context, null);
    }

    public FocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setData(List<FocusItem> items) {
        // Null becomes an empty list, so getCount and the runnable never see null. A non-null list
        // is kept exactly as passed.
        this.items = items == null ? new ArrayList<FocusItem>() : items;
    }

    public void setIsScroll(boolean scroll) {
        this.scroll = scroll;
    }

    /** Shows the items set last and starts paging when scrolling is on. */
    public void updateView() {
        // A new adapter on each call makes the pager rebuild every page from the current items.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                final FocusItem item = items.get(position);
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setContentDescription(item.title);
                // The image URL is put on the tag before loadImage, which receives only the view.
                image.setTag(item.imageUrl);
                ImageLoaderHelper.loadImage(image);
                image.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap routes to the item's own url, which was captured when the page was
                        // built.
                        ActionRouter.route(getContext(), new ActionRequest.Builder().url(item.url).build());
                    }
                });
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Any pending step is cleared first, so repeated updateView calls never leave two timers
        // running.
        removeCallbacks(next);
        if (scroll) {
            postDelayed(next, INTERVAL_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer so no paging step runs after the view has left the window.
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
