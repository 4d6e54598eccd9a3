/*
 * Connects the short-video history row's item_container view to the holder's onClickItemContainer
 * through a debouncing click listener, on top of the base holder bindings; unbind removes that
 * listener and then calls the base unbind.
 */
package com.iqiyi.feeds.ui.fragment.browserHistory;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iqiyi.feeds.R;
import com.iqiyi.feeds.ui.viewholder.history.BaseHistoryFeedsViewHolder_ViewBinding;

public class ShortVideoBrowseHistoryFragment$ShortHistoryFeedsViewHolder_ViewBinding extends BaseHistoryFeedsViewHolder_ViewBinding {

    private ShortVideoBrowseHistoryFragment.ShortHistoryFeedsViewHolder target;
    private View clickView;

    @UiThread
    public ShortVideoBrowseHistoryFragment$ShortHistoryFeedsViewHolder_ViewBinding(final ShortVideoBrowseHistoryFragment.ShortHistoryFeedsViewHolder target, View source) {
        super(target, source);

        this.target = target;

        clickView = Utils.findRequiredView(source, R.id.item_container, "method 'onClickItemContainer'");
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickItemContainer(v);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind call fails here because the first call already set target to null.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listener stops the view from calling into a holder that has been unbound.
        clickView.setOnClickListener(null);
        clickView = null;

        super.unbind();
    }
}
