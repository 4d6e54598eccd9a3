/*
 * Binds AdvertisingDetailActivity's three view fields from a root view and clears them again in
 * unbind.
 */
package com.iqiyi.feeds.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iqiyi.feeds.score.R;

public class AdvertisingDetailActivity_ViewBinding implements Unbinder {
  private AdvertisingDetailActivity target;

  @UiThread
  public AdvertisingDetailActivity_ViewBinding(AdvertisingDetailActivity target) {
    // Without an explicit root, the activity's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdvertisingDetailActivity_ViewBinding(AdvertisingDetailActivity target, View source) {
    this.target = target;

    // The required lookups throw if an id is missing or has the wrong type, and they use the
    // quoted field name in the message.
    target.video_container = Utils.findRequiredViewAsType(source, R.id.video_container, "field 'video_container'", FrameLayout.class);
    target.webview_container = Utils.findRequiredViewAsType(source, R.id.webview_container, "field 'webview_container'", FrameLayout.class);
    target.vStatusBar = Utils.findRequiredView(source, R.id.v_systembar, "field 'vStatusBar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvertisingDetailActivity target = this.target;
    // A second unbind fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.video_container = null;
    target.webview_container = null;
    target.vStatusBar = null;
  }
}
