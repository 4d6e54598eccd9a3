/*
 * Connects five clickable views in a PrivacySecureFragment layout to the fragment's click handlers
 * and later detaches them. The constructor looks up each view by id in the source view, keeps it
 * in a field and installs a debouncing listener that forwards to one handler on the target. unbind
 * must follow exactly once, after which the target and view fields are null.
 */
package com.iqiyi.feeds.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iqiyi.feeds.R;

public class PrivacySecureFragment_ViewBinding implements Unbinder {
  private PrivacySecureFragment target;

  private View agreeView;

  private View privacyView;

  private View registerAccountView;

  private View recoverAccountView;

  private View privacySettingView;

  @UiThread
  public PrivacySecureFragment_ViewBinding(PrivacySecureFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from source, so the layout must contain all
    // five ids; the string names the handler for that error message.
    view = Utils.findRequiredView(source, R.id.agree, "method 'onClickAgreement'");
    agreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAgreement();
      }
    });
    view = Utils.findRequiredView(source, R.id.diff, "method 'onClickPrivacy'");
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPrivacy();
      }
    });
    view = Utils.findRequiredView(source, R.id.register_account, "method 'onClickRegisterAccount'");
    registerAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRegisterAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.recover_account, "method 'onClickRecoverAccount'");
    recoverAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRecoverAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_setting, "method 'onClickPrivacySetting'");
    privacySettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPrivacySetting();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws, so the owner must unbind exactly once; clearing target first marks the
    // binding as spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the anonymous class's reference to the fragment, so a view that
    // outlives the fragment does not keep it alive.
    agreeView.setOnClickListener(null);
    agreeView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    registerAccountView.setOnClickListener(null);
    registerAccountView = null;
    recoverAccountView.setOnClickListener(null);
    recoverAccountView = null;
    privacySettingView.setOnClickListener(null);
    privacySettingView = null;
  }
}
