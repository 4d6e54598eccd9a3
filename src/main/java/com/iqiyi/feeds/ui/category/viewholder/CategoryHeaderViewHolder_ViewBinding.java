/*
 * Finds the tag_recycler RecyclerView in a header row view and assigns it to the holder's
 * tagRecycler field, which the holder's constructor then configures. unbind clears that field.
 */
package com.iqiyi.feeds.ui.category.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iqiyi.feeds.R;

public class CategoryHeaderViewHolder_ViewBinding implements Unbinder {
  private CategoryHeaderViewHolder holder;

  @UiThread
  public CategoryHeaderViewHolder_ViewBinding(CategoryHeaderViewHolder holder, View source) {
    this.holder = holder;

    // ButterKnife throws here if the view has no R.id.tag_recycler child or if that child is not a
    // RecyclerView.
    holder.tagRecycler = Utils.findRequiredViewAsType(source, R.id.tag_recycler, "field 'tagRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryHeaderViewHolder holder = this.holder;
    if (holder == null) {
      // Calling unbind twice throws instead of silently doing nothing.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.tagRecycler = null;
  }
}
