/*
 * Base holder for the score page. It keeps its owning ScoreTaskAdapter, so subclasses can read
 * shared data through getAdapter and the activity through getActivity. It supplies context, rpage
 * and ce from the item view as LoginParamProvider values.
 */
package com.iqiyi.feeds;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.ViewGroup;

import com.iqiyi.passportsdkagent.aspect.LoginParamProvider;

class ScoreViewHolder<T> extends BaseHolder<T> implements LoginParamProvider {
    private ScoreTaskAdapter adapter;

    ScoreViewHolder(ScoreTaskAdapter adapter, ViewGroup parent, @LayoutRes int layoutId) {
        super(parent, layoutId);
        this.adapter = adapter;
    }

    /**
     * Null when no reference is set or the activity has been collected.
     */
    Activity getActivity() {
        return adapter.activityRef != null ? adapter.activityRef.get() : null;
    }

    ScoreTaskAdapter getAdapter() {
        return adapter;
    }

    @Override
    public Context getContext() {
        return itemView.getContext();
    }

    @Override
    public String getRpage() {
        return PingbackHelper.getInstance().getRpage(itemView);
    }

    @Override
    public String getCe() {
        return PingbackHelper.getInstance().getCe(itemView);
    }
}
