/*
 * Binds VoteComposeView's three views by id; ButterKnife.bind(this) in its initView relies on this
 * class. The constructor looks up each view in source and casts it, and fails if one is missing.
 * unbind nulls the fields and can run only once: a second call finds target already cleared and
 * throws.
 */
package com.iqiyi.news.widgets.votes;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iqiyi.feeds.R;
import com.iqiyi.news.widgets.CountDownView;
import com.iqiyi.news.widgets.VoteView;

public class VoteComposeView_ViewBinding implements Unbinder {
    private VoteComposeView target;

    @UiThread
    public VoteComposeView_ViewBinding(VoteComposeView target) {
        // The view itself is the root searched for the ids.
        this(target, target);
    }

    @UiThread
    public VoteComposeView_ViewBinding(VoteComposeView target, View source) {
        this.target = target;

        target.voteCount = Utils.findRequiredViewAsType(source, R.id.vote_compose_view_voteCount, "field 'voteCount'", TextView.class);
        target.countDown = Utils.findRequiredViewAsType(source, R.id.vote_compose_view_countDown, "field 'countDown'", CountDownView.class);
        target.voteView = Utils.findRequiredViewAsType(source, R.id.vote_compose_view_voteView, "field 'voteView'", VoteView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VoteComposeView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.voteCount = null;
        target.countDown = null;
        target.voteView = null;
    }
}
