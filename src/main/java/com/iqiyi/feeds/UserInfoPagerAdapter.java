package com.iqiyi.feeds;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.iqiyi.App;

/**
 * The tabs of a user page; the "subType" extra picks one by position. One tab: the user's videos.
 */
public class UserInfoPagerAdapter extends FragmentPagerAdapter {
    final String userId;

    public UserInfoPagerAdapter(FragmentManager fm, String userId) {
        super(fm);
        this.userId = userId;
    }

    @Override
    public Fragment getItem(int position) {
        return UserVideoListFragment.newInstance(userId, position);
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return App.get().getString(R.string.user_videos_tab);
    }
}
