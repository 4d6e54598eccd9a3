/*
 * Finds the title text view, the recycler view and the cancel button in an inflated dialog layout
 * and assigns or wires them onto a FlowDialogHelper. Each lookup throws if the view is missing.
 * Subclass bindings call this constructor first and this unbind last.
 */
package com.iqiyi.debugdog.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iqiyi.feeds.debugerbackdoor.R;

public class DebugFragment$FlowDialogHelper_ViewBinding implements Unbinder {
  private DebugFragment.FlowDialogHelper target;

  private View cancelView;

  @UiThread
  public DebugFragment$FlowDialogHelper_ViewBinding(final DebugFragment.FlowDialogHelper target,
      View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.flow_type_title, "field 'mTitleView'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_flow_type, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.flow_type_cancel, "method 'onCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCancel(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is nulled before the views are cleared, so a second call throws instead of
    // clearing twice; @CallSuper obliges overriding subclasses to call this.
    DebugFragment.FlowDialogHelper target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mRecyclerView = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
