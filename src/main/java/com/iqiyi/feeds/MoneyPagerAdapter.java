/*
 * Supplies a two-page pager of DealInfoListFragment instances: page 0 is newInstance(2) and page 1
 * is newInstance(1). Each page's title sits at the same index in titles. Out-of-range positions
 * give a null fragment and an empty title.
 */
package com.iqiyi.feeds;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MoneyPagerAdapter extends FragmentPagerAdapter {

    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();

    public MoneyPagerAdapter(FragmentManager fm) {
        super(fm);
        titles.add("金币");
        fragments.add(DealInfoListFragment.newInstance(2));
        titles.add("零钱");
        fragments.add(DealInfoListFragment.newInstance(1));
    }

    @Override
    public int getCount() {
        // Fixed at 2 to match the entries added in the constructor, so adding a page means
        // changing this count too.
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        if(position < 0 || position >= fragments.size()) return null;
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if(position < 0 || position >= titles.size()) return "";
        return titles.get(position);
    }
}
