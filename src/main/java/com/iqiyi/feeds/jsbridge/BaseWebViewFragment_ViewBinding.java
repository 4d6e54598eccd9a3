/*
 * Binds the base web view fragment's views from an inflated layout, wires its share and back
 * buttons, and clears all of them on unbind. The constructor looks up each required view and keeps
 * the two clickable views in this binding. Unbind can then detach their listeners after the
 * fragment's fields are nulled. Unbind may run only once, and a second call throws.
 */
package com.iqiyi.feeds.jsbridge;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iqiyi.feeds.R;

public class BaseWebViewFragment_ViewBinding implements Unbinder {
  private BaseWebViewFragment target;

  private View viewToolbarShare;

  private View viewBackButton;

  @UiThread
  public BaseWebViewFragment_ViewBinding(final BaseWebViewFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'progressBar'", ProgressBar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.txt_webview_title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_share, "field 'toolbarShare' and method 'onClickShare'");
    target.toolbarShare = view;
    // The view is kept here as well, so unbind can still reach it to remove the listener after the
    // fragment field is nulled.
    viewToolbarShare = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap runs onClickShare once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShare(v);
      }
    });
    target.webview_container = Utils.findRequiredViewAsType(source, R.id.webview_container, "field 'webview_container'", FrameLayout.class);
    target.webview_title_layout = Utils.findRequiredViewAsType(source, R.id.rl_webview_title_layout, "field 'webview_title_layout'", RelativeLayout.class);
    // The back button has no fragment field, so this binding is the only holder of it and unbind
    // needs this reference.
    view = Utils.findRequiredView(source, R.id.iv_common_header_left_button, "method 'onBackClick'");
    viewBackButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseWebViewFragment target = this.target;
    // Nulling target first makes a second unbind fail fast instead of touching views that are
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.mTitle = null;
    target.toolbarShare = null;
    target.webview_container = null;
    target.webview_title_layout = null;

    // The anonymous listeners capture the fragment, so they are removed here so the views no
    // longer keep it reachable.
    viewToolbarShare.setOnClickListener(null);
    viewToolbarShare = null;
    viewBackButton.setOnClickListener(null);
    viewBackButton = null;
  }
}
