/*
 * Binds MainFragment's ViewStub field to R.id.vs_second_long_video_guide under the source view and
 * clears it in unbind. The lookup throws when the id is missing, and a second unbind throws
 * IllegalStateException.
 */
package com.iqiyi.feeds.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iqiyi.feeds.R;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  @UiThread
  public MainFragment_ViewBinding(MainFragment target, View source) {
    this.target = target;

    target.vsSecondLongVideoGuide = Utils.findRequiredViewAsType(source, R.id.vs_second_long_video_guide, "field 'vsSecondLongVideoGuide'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vsSecondLongVideoGuide = null;
  }
}
