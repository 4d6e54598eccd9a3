/*
 * Pager adapter that hands primary-item changes to PrimaryFragmentHelper, so a page's visibility
 * hint follows its parent fragment and page hints are kept up to date.
 */
package com.iqiyi.feeds;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

public abstract class DelegatingFragmentPagerAdapter extends StateFragmentPagerAdapter {

    private PrimaryFragmentHelper parentHelper;

    public DelegatingFragmentPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        parentHelper = new PrimaryFragmentHelper(fragmentManager);
    }

    /**
     * Replaces the base logic completely, so the inherited primaryFragment field is never updated
     * here.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        parentHelper.setPrimary(position, (Fragment) object);
    }
}
