/*
 * Looks up the tag TextView in a tag item view and stores it in the holder's tag field; unbind
 * clears that field again.
 */
package com.iqiyi.feeds.ui.category.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iqiyi.feeds.R;

public class CategoryHeaderTagAdapter$CategoryHeaderTagItemHolder_ViewBinding implements Unbinder {
  private CategoryHeaderTagAdapter.CategoryHeaderTagItemHolder holder;

  @UiThread
  public CategoryHeaderTagAdapter$CategoryHeaderTagItemHolder_ViewBinding(
      CategoryHeaderTagAdapter.CategoryHeaderTagItemHolder holder, View source) {
    this.holder = holder;

    // ButterKnife throws here if the view has no R.id.tag child or if that child is not a
    // TextView.
    holder.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryHeaderTagAdapter.CategoryHeaderTagItemHolder holder = this.holder;
    if (holder == null) {
      // A second unbind fails loudly instead of passing silently.
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is dropped first, so this binding no longer holds the holder.
    this.holder = null;

    holder.tag = null;
  }
}
