/*
 * Compound view that inflates the banner layout into itself and wires one shared IndicatorAdapter
 * into both the dot RecyclerView and the BannerViewPager, so page changes in the pager update the
 * dots. Its public methods only forward to the pager and do nothing when the pager is missing from
 * the layout.
 */
package com.iqiyi.feeds;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

import venus.usergrowth.BannerEntity;

public class BannerView extends LinearLayout {

    private IndicatorRecyclerView indicator;
    public BannerViewPager bannerPager;
    private IndicatorRecyclerView.IndicatorAdapter indicatorAdapter;

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.banner_layout, this);
        indicator = view.findViewById(R.id.banner_indicator_recycler_view);
        bannerPager = view.findViewById(R.id.banner_view_pager);
        // Created even when the indicator view is absent, so the pager can still be given an
        // adapter to update.
        indicatorAdapter = new IndicatorRecyclerView.IndicatorAdapter(context);
        if(indicator != null) {
            indicator.setAdapter(indicatorAdapter);
            indicator.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL,false));
        }

        // The indicator adapter must be attached before setAdapter or setData, because those calls
        // are what push the page count to it.
        if(bannerPager != null) {
            bannerPager.setNavigateViewAdapter(indicatorAdapter);
        }
    }

    public void pauseBanner() {
        if(bannerPager != null) {
            bannerPager.pauseAutoScroll();
        }
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        if(bannerPager != null) {
            bannerPager.setCurrentItem(item, smoothScroll);
        }
    }

    public void setAdapter(@Nullable PagerAdapter adapter) {
        if(bannerPager != null) {
            bannerPager.setAdapter(adapter);
        }
    }

    public void setData(List<BannerEntity> list) {
        if(bannerPager != null) {
            bannerPager.setData(list);
        }
    }
}
