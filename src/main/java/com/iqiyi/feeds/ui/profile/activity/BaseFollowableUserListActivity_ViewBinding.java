/*
 * Connects BaseFollowableUserListActivity's view fields to views in its layout and sends taps on
 * the no-network layout to onNoNetworkContentClick. The constructor looks up each required view by
 * id and fails if one is missing or of the wrong type. unbind reverses this exactly once, nulling
 * the fields and removing the click listener.
 */
package com.iqiyi.feeds.ui.profile.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iqiyi.card.R;
import com.iqiyi.feeds.LoadingAnimationView;

import org.teldetix.android.widgets.springview.SpringView;

public class BaseFollowableUserListActivity_ViewBinding implements Unbinder {
    private BaseFollowableUserListActivity target;

    private View noNetworkClickView;

    @UiThread
    public BaseFollowableUserListActivity_ViewBinding(BaseFollowableUserListActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseFollowableUserListActivity_ViewBinding(final BaseFollowableUserListActivity target, View source) {
        this.target = target;

        View view;
        target.mSpringView = Utils.findRequiredViewAsType(source, R.id.spring_view, "field 'mSpringView'", SpringView.class);
        target.mRecycleContentView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecycleContentView'", RecyclerView.class);
        target.mNoFollowableItemContentView = Utils.findRequiredView(source, R.id.empty_view, "field 'mNoFollowableItemContentView'");
        target.mNoFollowableItemTextView = Utils.findRequiredViewAsType(source, R.id.empty_text_view, "field 'mNoFollowableItemTextView'", TextView.class);
        // The same view is both a field and a click target, so it is also kept here for unbind to
        // detach its listener.
        view = Utils.findRequiredView(source, R.id.network_layout, "field 'mNoNetworkContentView' and method 'onNoNetworkContentClick'");
        target.mNoNetworkContentView = view;
        noNetworkClickView = view;
        // The debouncing listener ignores further taps until it re-enables itself on the main
        // thread, so a rapid double tap does not start two retries.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNoNetworkContentClick(v);
            }
        });
        target.mLoadingContentView = Utils.findRequiredView(source, R.id.loading_alpha_layout, "field 'mLoadingContentView'");
        target.mLottieLoadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'mLottieLoadingView'", LoadingAnimationView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseFollowableUserListActivity target = this.target;
        // A second unbind throws instead of clearing the views twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.mSpringView = null;
        target.mRecycleContentView = null;
        target.mNoFollowableItemContentView = null;
        target.mNoFollowableItemTextView = null;
        target.mNoNetworkContentView = null;
        target.mLoadingContentView = null;
        target.mLottieLoadingView = null;

        // Removing the listener drops the reference it holds to the activity.
        noNetworkClickView.setOnClickListener(null);
        noNetworkClickView = null;
    }
}
