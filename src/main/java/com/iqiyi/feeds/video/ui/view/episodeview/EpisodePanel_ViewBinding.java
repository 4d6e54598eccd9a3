/*
 * Wires EpisodePanel's seven view fields to views found by id in a source tree, and nulls them
 * again on unbind. The one-argument constructor searches the panel itself, which fits a panel that
 * inflates its layout into itself. Each lookup fails if the id is missing or the view has the
 * wrong type; mBtnClose is looked up as a plain View.
 */
package com.iqiyi.feeds.video.ui.view.episodeview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iqiyi.feeds.LoadingAnimationView;
import com.iqiyi.feeds.R;

import org.teldetix.android.widgets.PagerSlidingTabStrip;

public class EpisodePanel_ViewBinding implements Unbinder {
    private EpisodePanel target;

    @UiThread
    public EpisodePanel_ViewBinding(EpisodePanel target) {
        // The panel is both the target and the tree that is searched.
        this(target, target);
    }

    @UiThread
    public EpisodePanel_ViewBinding(EpisodePanel target, View source) {
        this.target = target;

        target.mTitleContainer = Utils.findRequiredViewAsType(source, R.id.title_containers, "field 'mTitleContainer'", ViewGroup.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.episode_panel_title, "field 'mTvTitle'", TextView.class);
        target.mBtnClose = Utils.findRequiredView(source, R.id.btn_close, "field 'mBtnClose'");
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.episode_panel_list, "field 'mRecyclerView'", RecyclerView.class);
        target.mPagerTab = Utils.findRequiredViewAsType(source, R.id.pager_tab, "field 'mPagerTab'", PagerSlidingTabStrip.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLoadingView'", LoadingAnimationView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EpisodePanel target = this.target;
        // target is nulled first, so a repeated unbind throws instead of clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the panel's bound views are null, so its methods that touch them must not
        // run.
        target.mTitleContainer = null;
        target.mTvTitle = null;
        target.mBtnClose = null;
        target.mViewPager = null;
        target.mRecyclerView = null;
        target.mPagerTab = null;
        target.mLoadingView = null;
    }
}
