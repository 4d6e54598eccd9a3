/*
 * Binds a TinyVideoListViewHolder to its item view and later undoes that binding. The constructor
 * fills the holder's poster and title fields from the item view. It also sends clicks and
 * long-clicks on the items frame to the holder's onItemClick and onItemLongClick. unbind clears
 * those fields and both listeners, and it may run only once per binding.
 */
package com.iqiyi.feeds.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.card.R;

public class TinyVideoListAdapter$TinyVideoListViewHolder_ViewBinding implements Unbinder {
    private TinyVideoListAdapter.TinyVideoListViewHolder target;

    /**
     * Kept so unbind can remove the listeners from the same view they were set on.
     */
    private View itemsView;

    @UiThread
    public TinyVideoListAdapter$TinyVideoListViewHolder_ViewBinding(final TinyVideoListAdapter.TinyVideoListViewHolder target,
                                                                    View source) {
        this.target = target;

        View view;
        target.dvPoster = Utils.findRequiredViewAsType(source, R.id.dv_poster, "field 'dvPoster'", SimpleDraweeView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // findRequiredView fails if the layout has no fl_items view, and the description string
        // names the two handlers in that error.
        view = Utils.findRequiredView(source, R.id.fl_items, "method 'onItemClick' and method 'onItemLongClick'");
        itemsView = view;
        // DebouncingOnClickListener ignores further clicks that arrive before the current one has
        // been handled, so onItemClick does not fire twice for a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemClick(v);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning the holder's result tells Android whether the long press was consumed.
                return target.onItemLongClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TinyVideoListAdapter.TinyVideoListViewHolder target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields are cleared, so the state check above catches
        // any later call.
        this.target = null;

        target.dvPoster = null;
        target.tvTitle = null;

        itemsView.setOnClickListener(null);
        itemsView.setOnLongClickListener(null);
        itemsView = null;
    }
}
