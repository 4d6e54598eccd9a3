/*
 * Pager adapter that builds one page per user channel, from a list copied from ChannelManager at
 * construction. Channel id -1000 gets a FollowFragment. Any other channel gets a ChannelFragment
 * that hosts ChannelFeedFragment with the channel and its title. Positions outside the list get a
 * PlaceholderFragment. getItemPosition keeps only the fragment whose task id is 500, so every
 * other page is recreated after notifyDataSetChanged.
 */
package com.iqiyi.feeds;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.iqiyi.feeds.channel.ChannelManager;

import java.util.ArrayList;
import java.util.List;

import venus.ChannelInfo;

public class ChannelPagerAdapter extends DelegatingFragmentPagerAdapter {

    List<ChannelInfo> channels = new ArrayList<>();

    public ChannelPagerAdapter(FragmentManager fm) {
        super(fm);
        // The copy is taken once; later ChannelManager changes appear only if this list is edited
        // through getChannels or clearChannels.
        channels.addAll(ChannelManager.get().getUserChannel());
    }

    @Override
    public int getFragmentPosition(Fragment fragment) {
        // Fragments report their position as their task id cast to int; any other fragment, or
        // null, gives -1.
        return fragment!=null && (fragment instanceof TaskIdProvider) ?
                (int) ((TaskIdProvider) fragment).getTaskId() : -1;
    }

    public List<ChannelInfo> getChannels() {
        return channels;
    }

    public ChannelInfo getChannel(int position) {
        return channels.get(position);
    }

    @Override
    public Fragment getFragment(int position) {
        return createFragment(position);
    }

    public void clearChannels() {
        channels.clear();
    }

    @Override
    public int getSavedStateIndex(int position) {
        // Saved state is keyed by channel id, narrowed from long to int. Out-of-range positions
        // and null entries give -1.
        if (channels!=null && position >= 0 && position < channels.size() && channels.get(position)!=null){
            return (int) channels.get(position).id;
        }
        return -1;
    }

    public final Fragment createFragment(int position) {
        int count = channels.size();
        if (position < 0 || position >= count) {
            return new PlaceholderFragment();
        }
        if(channels.get(position).id==-1000){
            Bundle args = new Bundle();
            // The follow page gets page_source 0 and no channel info.
            args.putInt("page_source",0);
            Fragment docFragment = new FollowFragment();
            docFragment.setArguments(args);
            return docFragment;
        }else {
            Bundle args = new Bundle();
            ChannelFragment docFragment = new ChannelFragment();
            args.putString("subfragment.class.name", ChannelFeedFragment.class.getName());
            args.putSerializable("channel_info", channels.get(position));
            args.putString("Title",getPageTitle(position).toString());
            docFragment.setArguments(args);
            return docFragment;
        }

    }

    @Override
    public int getCount() {
        return channels.size();
    }

    /**
     * The page whose id is 500 keeps its fragment; every other page is recreated.
     * @param object
     * @return
     */
    @Override
    public int getItemPosition(Object object) {
        if(object!=null && object instanceof TaskIdProvider && ((TaskIdProvider)object).getTaskId()==500l){
            return POSITION_UNCHANGED;
        }
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // There is no bounds check here, so an out-of-range position throws
        // IndexOutOfBoundsException.
        return channels.get(position).name;
    }
}
