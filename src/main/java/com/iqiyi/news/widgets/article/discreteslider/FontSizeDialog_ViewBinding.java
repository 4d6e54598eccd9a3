/*
 * Fills FontSizeDialog's discreteSlider field from its view id and clears it again on unbind. With
 * one argument, it searches the dialog window's decor view.
 */
package com.iqiyi.news.widgets.article.discreteslider;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iqiyi.feeds.R;

public class FontSizeDialog_ViewBinding implements Unbinder {
  private FontSizeDialog target;

  @UiThread
  public FontSizeDialog_ViewBinding(FontSizeDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FontSizeDialog_ViewBinding(FontSizeDialog target, View source) {
    this.target = target;

    // Throws if no view with that id and type exists under source. The string names the field in
    // the error message.
    target.discreteSlider = Utils.findRequiredViewAsType(source, R.id.discrete_slider, "field 'discreteSlider'", DiscreteSlider.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FontSizeDialog target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.discreteSlider = null;
  }
}
