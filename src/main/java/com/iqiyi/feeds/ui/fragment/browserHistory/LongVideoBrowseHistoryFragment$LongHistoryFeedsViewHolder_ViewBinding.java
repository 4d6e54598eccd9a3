/*
 * Binds the history row's item container to the view holder's click handler, using Butter Knife's
 * debouncing click listener. The constructor first lets the base binding attach its views, then
 * wires the extra click. unbind reverses this: it clears this class's own listener and reference,
 * then lets the base clear its bindings.
 */
package com.iqiyi.feeds.ui.fragment.browserHistory;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iqiyi.feeds.R;
import com.iqiyi.feeds.ui.viewholder.history.BaseHistoryFeedsViewHolder_ViewBinding;

public class LongVideoBrowseHistoryFragment$LongHistoryFeedsViewHolder_ViewBinding extends BaseHistoryFeedsViewHolder_ViewBinding {
  private LongVideoBrowseHistoryFragment.LongHistoryFeedsViewHolder target;

  private View itemContainerView;

  @UiThread
  public LongVideoBrowseHistoryFragment$LongHistoryFeedsViewHolder_ViewBinding(LongVideoBrowseHistoryFragment.LongHistoryFeedsViewHolder target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails at bind time if the layout lacks itemContainer. The description
    // string only appears in that failure message.
    view = Utils.findRequiredView(source, R.id.itemContainer, "method 'onClickItemContainer'");
    itemContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickItemContainer(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind call throws, because target is set to null on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    itemContainerView.setOnClickListener(null);
    itemContainerView = null;

    super.unbind();
  }
}
