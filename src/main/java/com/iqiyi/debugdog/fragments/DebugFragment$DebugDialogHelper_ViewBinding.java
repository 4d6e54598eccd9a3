/*
 * Wires the environment dialog's cancel and OK buttons to DebugDialogHelper, after the parent
 * binding has set the title, the list and its own cancel listener. The super call runs first, so
 * the cancel listener set here replaces the parent's; both call the same overridden onCancel.
 */
package com.iqiyi.debugdog.fragments;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iqiyi.feeds.debugerbackdoor.R;

public class DebugFragment$DebugDialogHelper_ViewBinding extends DebugFragment$FlowDialogHelper_ViewBinding {
  private DebugFragment.DebugDialogHelper target;

  private View cancelView;

  private View okView;

  @UiThread
  public DebugFragment$DebugDialogHelper_ViewBinding(final DebugFragment.DebugDialogHelper target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.flow_type_cancel, "method 'onCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCancel(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.flow_type_ok, "method 'onOK'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onOK(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws. This class's own fields are released before super.unbind() clears
    // the inherited title and list fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;

    super.unbind();
  }
}
