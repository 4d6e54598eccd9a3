/*
 * Fills DebugNewsArticleFragment's two switch fields from source and fails if either id is missing
 * or is not an IOSSwitchView.
 */
package com.iqiyi.debugdog.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iqiyi.debugdog.components.IOSSwitchView;
import com.iqiyi.feeds.debugerbackdoor.R;

public class DebugNewsArticleFragment_ViewBinding implements Unbinder {
  private DebugNewsArticleFragment target;

  @UiThread
  public DebugNewsArticleFragment_ViewBinding(DebugNewsArticleFragment target, View source) {
    this.target = target;

    target.switchX5 = Utils.findRequiredViewAsType(source, R.id.debug_x5_enabled, "field 'switchX5'", IOSSwitchView.class);
    target.switchZoomAI = Utils.findRequiredViewAsType(source, R.id.debug_zoomai_enabled, "field 'switchZoomAI'", IOSSwitchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DebugNewsArticleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled first, so a second unbind throws instead of clearing fields again.
    this.target = null;

    target.switchX5 = null;
    target.switchZoomAI = null;
  }
}
