/*
 * Pages one CategorySearchFragment per channel. Each fragment gets a copy of the shared args
 * bundle plus its own channel under the key "channel". Fragments are cached in an array sized to
 * the channel count. setChannels drops that cache, so later lookups build fresh fragments.
 * getCount, getItem and getPageTitle all read the same channels list.
 */
package com.iqiyi.feeds.ui.category.adapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.iqiyi.feeds.Logger;
import com.iqiyi.feeds.ui.fragment.CategorySearchFragment;

import java.util.ArrayList;
import java.util.List;

import venus.category.CategoryBean;

public class CategoryPagerAdapter extends FragmentStatePagerAdapter {

    private List<CategoryBean.ChannelEntity> channels = new ArrayList<>();

    private Bundle args;
    private CategorySearchFragment[] fragments;

    public CategoryPagerAdapter(FragmentManager fm, Bundle args) {
        super(fm);
        // A null bundle becomes an empty one, so createFragment can always copy it.
        this.args = args == null ? new Bundle() : args;
    }

    /**
     * A negative pos returns null. Otherwise pos must be below getCount(), because the cache is
     * sized to the channel count and the log line reads channels.get(pos).
     */
    public CategorySearchFragment getFragment(int pos) {
        if (pos < 0) {
            return null;
        }
        // The array is allocated when it is missing or too short, and allocating it discards any
        // cached fragments. For example, with 5 channels, the first getFragment(2) allocates
        // length 5 and stores a new fragment at index 2, and later calls for 2 return that same
        // instance.
        if (fragments == null || pos >= fragments.length) {
            fragments = new CategorySearchFragment[channels.size()];
        }
        CategorySearchFragment fragment = getCachedFragment(pos);
        if (null == fragment) {
            fragment = createFragment(pos);
            fragments[pos] = fragment;
        }
        Logger.error("kaiCategoryPagerAdapter", "getFragment：" + channels.get(pos).name);
        return fragment;
    }

    public void setChannels(List<CategoryBean.ChannelEntity> channels) {
        this.channels.clear();
        this.channels.addAll(channels);
        // Clearing the cache stops fragments built for the old channel list from being returned at
        // the same positions.
        fragments = null;
        super.notifyDataSetChanged();
    }


    public CategorySearchFragment getCachedFragment(int pos) {
        return (fragments == null || pos < 0 || pos >= fragments.length) ? null : fragments[pos];
    }

    CategorySearchFragment createFragment(int pos) {
        if (channels.size() <= pos) {
            return null;
        }
        // A copy is made so each fragment's "channel" entry stays out of the shared args bundle.
        Bundle fragArgs = new Bundle(args);
        fragArgs.putSerializable("channel", channels.get(pos));
        CategorySearchFragment fragment = new CategorySearchFragment();
        fragment.setArguments(fragArgs);
        return fragment;
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }


    @Override
    public @Nullable
    CharSequence getPageTitle(int position) {
        // A position at or past the channel count has no title and returns null.
        if (position < channels.size()) {
            return channels.get(position).name;
        }
        return null;
    }
}
