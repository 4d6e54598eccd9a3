/*
 * Looks up the optional vErrorContent ViewGroup in the given view, or in the activity's decor view
 * by default, and stores it in mErrorContent, which may be null. unbind clears that field and
 * throws IllegalStateException if the bindings were already cleared.
 */
package com.iqiyi.feeds.video.ui.page;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iqiyi.article.R;

public class BaseVideoPageActivity_ViewBinding implements Unbinder {
  private BaseVideoPageActivity target;

  @UiThread
  public BaseVideoPageActivity_ViewBinding(BaseVideoPageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseVideoPageActivity_ViewBinding(BaseVideoPageActivity target, View source) {
    this.target = target;

    target.mErrorContent = Utils.findOptionalViewAsType(source, R.id.vErrorContent, "field 'mErrorContent'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseVideoPageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mErrorContent = null;
  }
}
