/*
 * Binds CategoryDetailFragment's three layout views with ButterKnife. The constructor looks up
 * each required view by id in source, with a typed cast, and stores it on the fragment. unbind
 * nulls those fields so the fragment no longer holds the destroyed view tree.
 */
package com.iqiyi.feeds.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iqiyi.feeds.score.R;

import org.teldetix.android.widgets.PagerSlidingTabStrip;

public class CategoryDetailFragment_ViewBinding implements Unbinder {
    private CategoryDetailFragment target;

    @UiThread
    public CategoryDetailFragment_ViewBinding(CategoryDetailFragment target, View source) {
        this.target = target;

        target.mPagerTab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mPagerTab'", PagerSlidingTabStrip.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.errorContainer = Utils.findRequiredViewAsType(source, R.id.error_container, "field 'errorContainer'", ViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CategoryDetailFragment target = this.target;
        // unbind can run only once per binding; a second call throws because target has already
        // been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPagerTab = null;
        target.mViewPager = null;
        target.errorContainer = null;
    }
}
