/*
 * Binds a switch list row. The constructor finds the name, description and switch views in the row
 * and stores them in the holder's fields, and unbind clears them again.
 */
package com.iqiyi.debugdog.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iqiyi.debugdog.components.IOSSwitchView;
import com.iqiyi.feeds.debugerbackdoor.R;

public class DebugDistributionsBoxFragment$SwitchItemView_ViewBinding implements Unbinder {
  private DebugDistributionsBoxFragment.SwitchItemView target;

  @UiThread
  public DebugDistributionsBoxFragment$SwitchItemView_ViewBinding(
      DebugDistributionsBoxFragment.SwitchItemView target, View source) {
    this.target = target;

    // Each lookup is required, so a row layout missing one of these ids, or holding a view of
    // another type, fails here rather than later with a null field.
    target.switchName = Utils.findRequiredViewAsType(source, R.id.item_switch_name, "field 'switchName'", TextView.class);
    target.switchDescription = Utils.findRequiredViewAsType(source, R.id.item_switch_description, "field 'switchDescription'", TextView.class);
    target.switchStatus = Utils.findRequiredViewAsType(source, R.id.item_switch_status, "field 'switchStatus'", IOSSwitchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DebugDistributionsBoxFragment.SwitchItemView target = this.target;
    // target is nulled before the fields are cleared, so a second unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchName = null;
    target.switchDescription = null;
    target.switchStatus = null;
  }
}
