/*
 * Finds the fragment's RecyclerView by id and stores it in contentList, then clears that field on
 * unbind. A second unbind throws, because the stored target is already null.
 */
package com.iqiyi.debugdog.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iqiyi.feeds.debugerbackdoor.R;

public class DebugDistributionsBoxFragment_ViewBinding implements Unbinder {
  private DebugDistributionsBoxFragment target;

  @UiThread
  public DebugDistributionsBoxFragment_ViewBinding(DebugDistributionsBoxFragment target,
      View source) {
    this.target = target;

    // Required lookup: a layout without content_list, or with a view of another type under that
    // id, fails here.
    target.contentList = Utils.findRequiredViewAsType(source, R.id.content_list, "field 'contentList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DebugDistributionsBoxFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentList = null;
  }
}
