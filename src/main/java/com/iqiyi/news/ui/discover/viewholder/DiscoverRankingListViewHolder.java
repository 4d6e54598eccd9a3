/*
 * Binds the discover ranking-list cell, a ViewPager of rankings with a tab strip, from a BangDan
 * entity. The selected page is copied into the entity's _curIndex and saved under one
 * shared-preferences key used by every holder, and each bind restores the pager to that saved
 * page.
 */
package com.iqiyi.news.ui.discover.viewholder;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.iqiyi.feeds.R;
import com.iqiyi.news.BaseViewHolder;
import com.iqiyi.news.ClickTypeHelper;
import com.iqiyi.news.RankingPagerAdapter;
import com.iqiyi.spkit.SPKit;

import org.teldetix.android.widgets.PagerSlidingTabStrip;

import venus.FeedsInfo;
import venus.discover.DiscoverTopListEntity;

public class DiscoverRankingListViewHolder extends BaseViewHolder {
    @BindView(R.id.cell_discover_ranking_list_tab)
    public PagerSlidingTabStrip tabStrip;
    @BindView(R.id.cell_discover_ranking_list_content)
    public ViewPager contentPager;
    ViewPager.OnPageChangeListener pageChangeListener;
    public DiscoverRankingListViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBindViewData(FeedsInfo feed) {
        super.onBindViewData(feed);

        // The previous bind's listener is removed first; otherwise a recycled holder would keep
        // writing page changes into the old entity.
        if(pageChangeListener!=null){
            contentPager.removeOnPageChangeListener(pageChangeListener);
        }
        if (feed != null && feed.mExtraData != null && (feed instanceof ClickTypeHelper) && feed.mExtraData instanceof DiscoverTopListEntity.DataEntity.BangDan) {
            final DiscoverTopListEntity.DataEntity.BangDan rankEntity = (DiscoverTopListEntity.DataEntity.BangDan) feed.mExtraData;

            pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    rankEntity._curIndex = position;
                    SPKit.getInstance().getSettingSharedPrefs().putInt("discover_bangdan_position", position);
                }
            };


            // Attached before setCurrentItem, so restoring the saved page can also pass through
            // onPageSelected and write the same value back.
            contentPager.addOnPageChangeListener(pageChangeListener);

            RankingPagerAdapter adapter = new RankingPagerAdapter(itemView.getContext(), rankEntity, contentPager);
            contentPager.setAdapter(adapter);
            contentPager.setCurrentItem(SPKit.getInstance().getSettingSharedPrefs().getInt("discover_bangdan_position"));

            // Called after setAdapter, because the strip builds its tabs from the pager's adapter.
            tabStrip.setViewPager(contentPager);

        }


    }
}
