/*
 * Binds LongVideoChooseView's five view fields by id and attaches its onItemClick to the more
 * link. The more link is found once and serves both as the mMore field and as the click source.
 * The binding keeps it in moreView so that unbind can detach the listener. unbind nulls the
 * target's fields and the listener, and may run only once.
 */
package com.iqiyi.feeds.video.ui.view.episodeview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iqiyi.feeds.R;

public class LongVideoChooseView_ViewBinding implements Unbinder {
    private LongVideoChooseView target;

    private View moreView;

    @UiThread
    public LongVideoChooseView_ViewBinding(LongVideoChooseView target) {
        this(target, target);
    }

    @UiThread
    public LongVideoChooseView_ViewBinding(final LongVideoChooseView target, View source) {
        this.target = target;

        target.mTitleContainer = Utils.findRequiredViewAsType(source, R.id.title_container, "field 'mTitleContainer'", ViewGroup.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.long_choose_title, "field 'mTitle'", TextView.class);
        View view;
        // Fails if the id is missing; castView then checks that the view is a TextView.
        view = Utils.findRequiredView(source, R.id.tv_more, "field 'mMore' and method 'onItemClick'");
        target.mMore = Utils.castView(view, R.id.tv_more, "field 'mMore'", TextView.class);
        moreView = view;
        // DebouncingOnClickListener drops clicks that arrive too soon after the previous one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemClick(v);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.long_choose_list, "field 'mRecyclerView'", RecyclerView.class);
        target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
    }

    @Override
    @CallSuper
    public void unbind() {
        LongVideoChooseView target = this.target;
        // target is cleared first, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleContainer = null;
        target.mTitle = null;
        target.mMore = null;
        target.mRecyclerView = null;
        target.mDivider = null;

        // Removing the listener stops clicks from reaching a view whose fields are now null.
        moreView.setOnClickListener(null);
        moreView = null;
    }
}
