/*
 * Fills HistoryFeedsHeaderViewHolder.content from the item view by id and clears it on unbind,
 * which may run only once.
 */
package com.iqiyi.feeds.ui.viewholder.history;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iqiyi.feeds.R;

public class HistoryFeedsHeaderViewHolder_ViewBinding implements Unbinder {
  private HistoryFeedsHeaderViewHolder target;

  @UiThread
  public HistoryFeedsHeaderViewHolder_ViewBinding(HistoryFeedsHeaderViewHolder target,
      View source) {
    this.target = target;

    // Throws if R.id.content is absent or is not a TextView, naming the field in the message.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryFeedsHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so a repeated unbind throws IllegalStateException.
    this.target = null;

    target.content = null;
  }
}
