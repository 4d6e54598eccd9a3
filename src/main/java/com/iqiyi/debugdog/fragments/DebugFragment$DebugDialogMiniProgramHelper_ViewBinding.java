/*
 * Wires the mini-program version dialog's cancel and OK buttons to DebugDialogMiniProgramHelper,
 * after the parent binding has set the title, the list and its own cancel listener. The listener
 * set here on flow_type_cancel replaces the parent's; both end in the same overridden onCancel,
 * which closes the mini-program dialog.
 */
package com.iqiyi.debugdog.fragments;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iqiyi.feeds.debugerbackdoor.R;

public class DebugFragment$DebugDialogMiniProgramHelper_ViewBinding extends DebugFragment$FlowDialogHelper_ViewBinding {
  private DebugFragment.DebugDialogMiniProgramHelper target;

  private View cancelView;

  private View okView;

  @UiThread
  public DebugFragment$DebugDialogMiniProgramHelper_ViewBinding(
      final DebugFragment.DebugDialogMiniProgramHelper target, View source) {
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
    // Throws if already unbound. The subclass fields go first, then super.unbind() clears the
    // inherited view fields and the cancel listener again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;

    super.unbind();
  }
}
