/*
 * Binds MainTabController's LinearLayout field to R.id.tab_container under the source view and
 * clears it in unbind. The lookup throws when the id is missing, and a second unbind throws
 * IllegalStateException.
 */
package com.iqiyi.feeds.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iqiyi.feeds.R;

public class MainTabController_ViewBinding implements Unbinder {
  private MainTabController target;

  @UiThread
  public MainTabController_ViewBinding(MainTabController target, View source) {
    this.target = target;

    target.tabContainer = Utils.findRequiredViewAsType(source, R.id.tab_container, "field 'tabContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainTabController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabContainer = null;
  }
}
