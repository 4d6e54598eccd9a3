/*
 * Binds and releases SearchMiddleHotFragment's view field: the constructor finds the required
 * RecyclerView by id and stores it in target.recycler, and unbind clears it.
 */
package com.iqiyi.feeds.ui.search.fragment;

import com.iqiyi.feeds.R;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SearchMiddleHotFragment_ViewBinding implements Unbinder {
  private SearchMiddleHotFragment target;

  @UiThread
  public SearchMiddleHotFragment_ViewBinding(SearchMiddleHotFragment target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.search_hot_recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchMiddleHotFragment target = this.target;
    // The target is nulled on the first unbind, so a second call throws instead of passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
  }
}
