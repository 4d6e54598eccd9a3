/*
 * Turns a list of music categories into pager pages: each position yields a new
 * MusicDetailListFragment for that category's id and name, and the same name serves as the tab
 * title.
 */
package com.iqiyi.news.videougc.music;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.iqiyi.news.videougc.venus.ClassifyEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * des: 音乐库分类页面
 */

public class MusicDetailPageAdapter extends FragmentPagerAdapter {
    private List<ClassifyEntity> pageTitleDataset = new ArrayList<>();

    public MusicDetailPageAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return pageTitleDataset.size();
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it has no fragment cached for the position, so
        // existing pages keep their original category.
        ClassifyEntity classifyEntity = pageTitleDataset.get(position);
        return MusicDetailListFragment.createFragment(classifyEntity.id, classifyEntity.name);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return pageTitleDataset.get(position).name;
    }

    /**
     * The caller's list is stored as is rather than copied and must not be null, since getCount
     * reads its size.
     */
    public void setPageTitleDataset(List<ClassifyEntity> classifyEntityList) {
        this.pageTitleDataset = classifyEntityList;
        notifyDataSetChanged();
    }
}
