/*
 * Binds DebugModuleFragment's RecyclerView and file EditText, and routes debounced clicks on the
 * file field to selectModuleFile and on the install button to onModuleInstallClick. unbind nulls
 * both fields, removes both listeners and throws if called a second time.
 */
package com.iqiyi.debugdog.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iqiyi.feeds.debugerbackdoor.R;

public class DebugModuleFragment_ViewBinding implements Unbinder {
  private DebugModuleFragment target;

  private View selectFileView;

  private View installButtonView;

  @UiThread
  public DebugModuleFragment_ViewBinding(final DebugModuleFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.debug_module_list, "field 'mRecyclerView'", RecyclerView.class);
    // The file field is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.debug_select_module_file, "field 'mModuleFileSelectEt' and method 'selectModuleFile'");
    target.mModuleFileSelectEt = Utils.castView(view, R.id.debug_select_module_file, "field 'mModuleFileSelectEt'", EditText.class);
    selectFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectModuleFile(p0);
      }
    });
    // The install button has no fragment field. This binding holds it only so unbind can detach
    // its listener.
    view = Utils.findRequiredView(source, R.id.module_install_button, "method 'onModuleInstallClick'");
    installButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onModuleInstallClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DebugModuleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mModuleFileSelectEt = null;

    selectFileView.setOnClickListener(null);
    selectFileView = null;
    installButtonView.setOnClickListener(null);
    installButtonView = null;
  }
}
