/*
 * Turns a list of search channels into pager pages, each a SearchChannelResultFragment with its
 * own copy of the shared arguments. Pages the pager currently holds are tracked by position:
 * instantiateItem records one and destroyItem forgets it, so getFragment reaches only live pages.
 * Because getItemPosition answers POSITION_NONE, notifyDataSetChanged rebuilds every page.
 */
package com.iqiyi.feeds;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import venus.search.SearchChannelBean;

/**
 * One result page per search channel. Each page gets the search arguments, its channel under
 * "channel" and the extra pingback params under "extra_params".
 */
public class SearchPagerAdapter extends FragmentStatePagerAdapter {
    final List<SearchChannelBean.ChannelEntity> channels;
    final Bundle args;
    final Map<String, String> extraParams;
    /**
     * Keys are pager positions; filled in instantiateItem and emptied in destroyItem.
     */
    final SparseArray<SearchChannelResultFragment> fragments = new SparseArray<>();

    public SearchPagerAdapter(FragmentManager fm, List<SearchChannelBean.ChannelEntity> channels, Bundle args,
                              Map<String, String> extraParams) {
        super(fm);
        this.channels = channels;
        this.args = args;
        this.extraParams = extraParams;
    }

    @Override
    public Fragment getItem(int position) {
        // Copied so the channel and extra keys stay out of the args every page shares; null args
        // give an empty bundle.
        Bundle bundle = args == null ? new Bundle() : new Bundle(args);
        bundle.putSerializable("channel", channels.get(position));
        if (extraParams != null) {
            // Copying into a HashMap makes the Serializable cast hold whatever Map type was passed
            // in.
            bundle.putSerializable("extra_params", (Serializable) new HashMap<>(extraParams));
        }
        SearchChannelResultFragment fragment = new SearchChannelResultFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super may return a fragment the manager restored instead of calling getItem, so
        // recording here catches both cases.
        Object item = super.instantiateItem(container, position);
        fragments.put(position, (SearchChannelResultFragment) item);
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /** The page at position while it is alive, else null. */
    public SearchChannelResultFragment getFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager; getItem and getPageTitle expect a non-null list and a
        // valid position.
        return channels == null ? 0 : channels.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return channels.get(position).name;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page counts as gone on notifyDataSetChanged, so a replaced channel list rebuilds
        // all pages and refills fragments.
        return POSITION_NONE;
    }
}
