/*
 * Binds and unbinds UpdateDialog's tip view on top of the base dialog's bindings. The view is
 * looked up in the given source view, or by default in the window's decor view.
 */
package com.iqiyi.feeds.ui.dialog;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.iqiyi.feeds.R;
import com.iqiyi.feeds.ui.utils.Update.CommonDialog_ViewBinding;

public class UpdateDialog_ViewBinding extends CommonDialog_ViewBinding {
  private UpdateDialog target;

  @UiThread
  public UpdateDialog_ViewBinding(UpdateDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateDialog_ViewBinding(UpdateDialog target, View source) {
    super(target, source);

    this.target = target;

    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
  }

  @Override
  public void unbind() {
    UpdateDialog target = this.target;
    // A second unbind fails here. The tip field is cleared before the base bindings are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTips = null;

    super.unbind();
  }
}
