/*
 * Binds CategorySearchFragment's layout views with ButterKnife and wires the filter-rule click.
 * The constructor looks up each required view by id, assigns it with a typed cast and attaches a
 * DebouncingOnClickListener that calls onExpandedAppbar. The clicked view is also kept in its own
 * field so unbind can detach that listener. unbind then nulls every fragment field it set.
 */
package com.iqiyi.feeds.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iqiyi.feeds.score.R;

import org.teldetix.android.widgets.springview.SpringView;

public class CategorySearchFragment_ViewBinding implements Unbinder {
    private CategorySearchFragment target;

    private View filterRuleView;

    @UiThread
    public CategorySearchFragment_ViewBinding(CategorySearchFragment target, View source) {
        this.target = target;

        View view;
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
        target.recyclerHeader = Utils.findRequiredViewAsType(source, R.id.recycler_header, "field 'recyclerHeader'", RecyclerView.class);
        target.mSpringView = Utils.findRequiredViewAsType(source, R.id.spring_view, "field 'mSpringView'", SpringView.class);
        target.recyclerList = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerList'", RecyclerView.class);
        // One lookup serves both the tvFilterRule field and the click binding, so the view is
        // fetched untyped and then cast.
        view = Utils.findRequiredView(source, R.id.tv_filter_rule, "field 'tvFilterRule' and method 'onExpandedAppbar'");
        target.tvFilterRule = Utils.castView(view, R.id.tv_filter_rule, "field 'tvFilterRule'", TextView.class);
        filterRuleView = view;
        // The debouncing listener keeps rapid repeat taps from each reaching onExpandedAppbar.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onExpandedAppbar();
            }
        });

        target.errorContainer = Utils.findRequiredViewAsType(source, R.id.error_container, "field 'errorContainer'", ViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CategorySearchFragment target = this.target;
        // A second unbind throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAppBarLayout = null;
        target.recyclerHeader = null;
        target.mSpringView = null;
        target.recyclerList = null;
        target.tvFilterRule = null;
        target.errorContainer = null;

        // Removes the listener so the view no longer refers to the fragment through it.
        filterRuleView.setOnClickListener(null);
        filterRuleView = null;
    }
}
