/*
 * Wires an AdUiController to an inflated ad layout. The constructor looks up each required view by
 * id, stores the typed ones in the controller's fields and attaches debouncing click listeners
 * that forward to the controller's click methods. unbind reverses this by nulling those fields and
 * detaching every listener, and it may run only once per binding.
 */
package com.iqiyi.feeds.video.ui.controller;

import com.iqiyi.feeds.R;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AdUiController_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind and checked there, which is how a second unbind is detected.
   */
  private AdUiController target;

  /**
   * This field and the three below keep each clickable view so that unbind can remove its
   * listener.
   */
  private View view2131296308;

  private View view2131296871;

  private View view2131296840;

  private View view2131296848;

  @UiThread
  public AdUiController_ViewBinding(final AdUiController target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.ad_container, "field 'adContainer' and method 'onClickAdContainer'");
    target.adContainer = Utils.castView(view, R.id.ad_container, "field 'adContainer'", ViewGroup.class);
    view2131296308 = view;
    // DebouncingOnClickListener drops a click that arrives too soon after one it has just handled,
    // so a fast double tap calls the controller once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAdContainer();
      }
    });

    target.tvAdCountdown = Utils.findRequiredViewAsType(source, R.id.tv_ad_countdown, "field 'tvAdCountdown'", TextView.class);

    view = Utils.findRequiredView(source, R.id.iv_change_screen_size, "field 'ivChangeScreenSize' and method 'onClickChangeScreenSize'");
    target.ivChangeScreenSize = Utils.castView(view, R.id.iv_change_screen_size, "field 'ivChangeScreenSize'", ImageView.class);
    view2131296848 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChangeScreenSize();
      }
    });

    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.ad_loading_layout, "field 'loadingLayout'", ViewGroup.class);

    // The mute and back views are only looked up for their clicks; the controller keeps no field
    // for them.
    view = Utils.findRequiredView(source, R.id.iv_ad_mute, "method 'onClickMute'");
    view2131296871 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMute();
      }
    });

    view = Utils.findRequiredView(source, R.id.iv_ad_back, "method 'onClickAdBack'");
    view2131296840 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAdBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdUiController target = this.target;
    // A second unbind throws here instead of dereferencing views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adContainer = null;
    target.tvAdCountdown = null;
    target.ivChangeScreenSize = null;
    target.loadingLayout = null;

    // Removing each listener drops the anonymous class's reference to the controller held by the
    // view.
    view2131296308.setOnClickListener(null);
    view2131296308 = null;
    view2131296871.setOnClickListener(null);
    view2131296871 = null;
    view2131296840.setOnClickListener(null);
    view2131296840 = null;
    view2131296848.setOnClickListener(null);
    view2131296848 = null;
  }
}
