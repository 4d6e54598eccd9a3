/*
 * Two-page pager for browse history: short-video history at index 0 and long-video history at
 * index 1. Both are created once in the constructor and titled by each fragment's getTitle.
 * setPrimaryItem records the page being shown so getCurrentFragment can return it; before the
 * first call it returns null.
 */
package com.iqiyi.feeds;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.iqiyi.feeds.ui.fragment.browserHistory.BaseBrowseHistoryFragment;
import com.iqiyi.feeds.ui.fragment.browserHistory.LongVideoBrowseHistoryFragment;
import com.iqiyi.feeds.ui.fragment.browserHistory.ShortVideoBrowseHistoryFragment;

import java.util.ArrayList;
import java.util.List;

public class HistoryPagerAdapter extends FragmentPagerAdapter {

    List<BaseBrowseHistoryFragment> fragments;
    BaseBrowseHistoryFragment currentFragment;
    int currentPosition;

    public HistoryPagerAdapter(FragmentManager fm) {
        super(fm);
        initFragments();
    }

    void initFragments() {
        this.fragments = new ArrayList<>();
        fragments.add(new ShortVideoBrowseHistoryFragment());
        fragments.add(new LongVideoBrowseHistoryFragment());
    }

    public BaseBrowseHistoryFragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when the manager holds no fragment for that
        // position, so the shown page may be a restored instance rather than this list's entry.
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return fragments.get(position).getTitle();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The cast holds because initFragments adds only BaseBrowseHistoryFragment subclasses.
        currentFragment = ((BaseBrowseHistoryFragment) object);
        currentPosition = position;
        super.setPrimaryItem(container, position, object);
    }
}
