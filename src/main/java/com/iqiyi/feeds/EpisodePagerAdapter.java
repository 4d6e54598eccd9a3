/*
 * Splits episode selection into pages, one EpisodeChooseFragment per EpisodePage, created up front
 * in setPages and handed out by position. selectEpisode maps an absolute index to its page and
 * in-page position at 50 episodes per page.
 */
package com.iqiyi.feeds;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.iqiyi.feeds.video.ui.view.episodeview.EpisodeChooseFragment;

import java.util.ArrayList;
import java.util.List;

public class EpisodePagerAdapter extends FragmentStatePagerAdapter {

    private List<EpisodePage> pages;

    private List<EpisodeChooseFragment> fragments = new ArrayList<>();

    private EpisodeParamProvider paramProvider;

    public EpisodePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Example: index 123 gives page 2 and position 23. The page index is returned even when no
     * fragment exists for it, and then nothing is selected.
     */
    public int selectEpisode(int index) {

        //计算要进入的页
        int pageIndex = (int) Math.floor(index * 1.0f / 50.0f);
        //页内的下标
        int pageItemIndex = index - pageIndex * 50;

        //大于已生成的范围，直接返回
        if (pageIndex >= ListUtils.sizeOf(fragments)) {
            return pageIndex;
        }
        fragments.get(pageIndex).selectPosition(pageItemIndex);

        return pageIndex;
    }

    /**
     * A null provider is ignored; otherwise every existing fragment gets it, and setPages passes
     * it to fragments made later.
     */
    public void setParamProvider(EpisodeParamProvider provider) {
        if (provider == null) {
            return;
        }
        this.paramProvider = provider;
        for (EpisodeChooseFragment fragment : fragments) {
            fragment.setEpisodeParamProvider(paramProvider);
        }
    }

    public void setPages(List<EpisodePage> pages) {
        this.pages = pages;
        fragments.clear();
        for (int i = 0; i < this.pages.size(); ++i) {
            EpisodeChooseFragment fragment = new EpisodeChooseFragment();
            fragment.setEpisodeParamProvider(paramProvider);
            fragment.setGroup(pages.get(i));
            fragments.add(fragment);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return ListUtils.sizeOf(pages);
    }

    /**
     * POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged, which
     * setPages depends on after replacing the fragments.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        if (position >= ListUtils.sizeOf(pages)) {
            return null;
        }
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if (position >= ListUtils.sizeOf(pages)) {
            return "";
        }
        return pages.get(position).title;
    }

}
